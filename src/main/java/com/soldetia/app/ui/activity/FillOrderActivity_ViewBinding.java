/*
 * Wires FillOrderActivity's view fields and click handling to the inflated layout. The
 * one-argument constructor looks up views under the window's decor view, so it needs the content
 * view to be set first; the two-argument form accepts any root. Both click targets forward to the
 * activity's onClick, which tells them apart by view id, and unbind reverses every assignment.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class FillOrderActivity_ViewBinding implements Unbinder {
  private FillOrderActivity target;

  private View submitView;

  private View llSelectAdressView;

  public FillOrderActivity_ViewBinding(FillOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FillOrderActivity_ViewBinding(final FillOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout change fails at bind time rather than as a null later.
    target.dispatchingOrderLayout = Utils.findRequiredViewAsType(source, R.id.tv1, "field \'tv1\'", LinearLayout.class);
    target.dispatchingRentLayout = Utils.findRequiredViewAsType(source, R.id.tv2, "field \'tv2\'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field \'listView\'", ListView.class);
    target.listview2 = Utils.findRequiredViewAsType(source, R.id.listview2, "field \'listview2\'", ListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'tvName\'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field \'tvAddress\'", TextView.class);
    // The clickable views are kept in fields only so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.submit, "method \'onClick\'");
    submitView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a fast double tap on submit fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectAdress, "method \'onClick\'");
    llSelectAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillOrderActivity target = this.target;
    // A second unbind fails here instead of running on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dispatchingOrderLayout = null;
    target.dispatchingRentLayout = null;
    target.listView = null;
    target.listview2 = null;
    target.tvName = null;
    target.tvAddress = null;

    // Listeners are cleared so the views stop holding the anonymous classes that reference the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
    llSelectAdressView.setOnClickListener(null);
    llSelectAdressView = null;
  }
}
