/*
 * Binds ReturnedOrderFragment's tvAction and tvInfo views from the inflated layout, routes
 * tvAction clicks to its onClick, and undoes all of this in unbind.
 */
package com.soldetia.app.ui.myorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class ReturnedOrderFragment_ViewBinding implements Unbinder {
  private ReturnedOrderFragment target;

  private View tvActionView;

  public ReturnedOrderFragment_ViewBinding(final ReturnedOrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    tvActionView = view;
    // The @OnClick handler runs through this listener, which passes each accepted click on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ReturnedOrderFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
    target.tvInfo = null;

    tvActionView.setOnClickListener(null);
    tvActionView = null;
  }
}
