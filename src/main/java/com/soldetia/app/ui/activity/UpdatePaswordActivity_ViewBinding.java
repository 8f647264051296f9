/*
 * Fills UpdatePaswordActivity's three EditText fields from the layout and routes the confirm
 * button's clicks to the activity's onClick. unbind() clears the fields and the listener.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class UpdatePaswordActivity_ViewBinding implements Unbinder {
  private UpdatePaswordActivity target;

  private View view7f090084;

  public UpdatePaswordActivity_ViewBinding(UpdatePaswordActivity target) {
    // Searches for the views under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePaswordActivity_ViewBinding(final UpdatePaswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view is not an
    // EditText.
    target.etOldpass = Utils.findRequiredViewAsType(source, R.id.etOldpass, "field 'etOldpass'", EditText.class);
    target.etNewpass = Utils.findRequiredViewAsType(source, R.id.etNewpass, "field 'etNewpass'", EditText.class);
    target.etNewpass1 = Utils.findRequiredViewAsType(source, R.id.etNewpass1, "field 'etNewpass1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onClick'");
    view7f090084 = view;
    // Debounced, so a rapid double tap on the button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePaswordActivity target = this.target;
    // Guards against a second unbind(), since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.etOldpass = null;
    target.etNewpass = null;
    target.etNewpass1 = null;

    // Removing the listener breaks the button's reference to the activity through the anonymous
    // class.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
