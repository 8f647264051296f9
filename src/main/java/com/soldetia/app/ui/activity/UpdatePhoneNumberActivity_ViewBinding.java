/*
 * Attaches click handlers to the activity's two choice views, both routing to onClick, and
 * detaches them in unbind(). No fields are bound, so the activity holds no view references set
 * from here.
 */
package com.soldetia.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class UpdatePhoneNumberActivity_ViewBinding implements Unbinder {
  private UpdatePhoneNumberActivity target;

  private View view7f0901b9;

  private View view7f0901ac;

  public UpdatePhoneNumberActivity_ViewBinding(UpdatePhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneNumberActivity_ViewBinding(final UpdatePhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so a renamed view fails at bind time rather than on a
    // click.
    view = Utils.findRequiredView(source, R.id.llYes, "method 'onClick'");
    view7f0901b9 = view;
    // Debouncing stops a quick double tap from opening the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNo, "method 'onClick'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneNumberActivity target = this.target;
    // Only the first unbind() proceeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners releases the anonymous classes that reference the activity.
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
  }
}
