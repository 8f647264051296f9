/*
 * Binds ForgetpasswordActivity1's account and code inputs and routes its get-code and next clicks
 * to the activity's onClick. tvGetCode is both a field and a click target, so it is looked up once
 * and then cast. unbind clears the fields and listeners, and it may be called only once.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class ForgetpasswordActivity1_ViewBinding implements Unbinder {
  private ForgetpasswordActivity1 target;

  private View tvGetCodeView;

  private View nextView;

  public ForgetpasswordActivity1_ViewBinding(ForgetpasswordActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetpasswordActivity1_ViewBinding(final ForgetpasswordActivity1 target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field \'etAccount\'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field \'etCode\'", EditText.class);
    // Looked up untyped first because the same view also needs a listener; castView then checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field \'tvGetCode\' and method \'onClick\'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field \'tvGetCode\'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // next has no field on the activity, only a click handler, so its view is kept here just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.next, "method \'onClick\'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetpasswordActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etCode = null;
    target.tvGetCode = null;

    // The listener is removed through the saved view, because the activity's own tvGetCode field
    // was nulled just above.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
