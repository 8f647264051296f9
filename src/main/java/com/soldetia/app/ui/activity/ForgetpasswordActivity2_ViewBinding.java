/*
 * Binds ForgetpasswordActivity2's two password inputs and forwards the confirm button's debounced
 * clicks to the activity's onClick; unbind undoes this once and throws if repeated.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class ForgetpasswordActivity2_ViewBinding implements Unbinder {
  private ForgetpasswordActivity2 target;

  private View btnSureView;

  public ForgetpasswordActivity2_ViewBinding(ForgetpasswordActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetpasswordActivity2_ViewBinding(final ForgetpasswordActivity2 target, View source) {
    this.target = target;

    View view;
    // Both inputs are required; a missing id or a view that is not an EditText makes the
    // constructor fail.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field \'etPassword\'", EditText.class);
    target.etSurePassword = Utils.findRequiredViewAsType(source, R.id.etSurePassword, "field \'etSurePassword\'", EditText.class);
    // btnSure is not exposed to the activity; its view is held only so the listener can be
    // detached later.
    view = Utils.findRequiredView(source, R.id.btnSure, "method \'onClick\'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetpasswordActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etSurePassword = null;

    // Removing the listener before dropping the reference stops the button from calling into the
    // cleared activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
