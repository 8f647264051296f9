/*
 * Connects ToevaluateActivity to its layout. The constructor looks up the list view and attaches
 * the back and submit click handlers, and unbind() releases them. Both clicks route to
 * onViewClicked, which tells them apart by view id.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class ToevaluateActivity_ViewBinding implements Unbinder {
  private ToevaluateActivity target;

  private View view7f090123;

  private View view7f0901a7;

  public ToevaluateActivity_ViewBinding(ToevaluateActivity target) {
    // The activity's decor view serves as the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ToevaluateActivity_ViewBinding(final ToevaluateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such id or the view isn't a ListView; the message names the
    // field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.fl_backs, "method 'onViewClicked'");
    view7f090123 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap on
    // submit doesn't send the evaluation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFabu, "method 'onViewClicked'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToevaluateActivity target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    // The views are kept in fields only so that their listeners, which hold the activity, can be
    // removed here.
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
  }
}
