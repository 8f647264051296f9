/*
 * Fills OrderNewActivity's two bound view fields from a view tree and sets them back to null on
 * unbind.
 */
package com.soldetia.app.ui.myorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soldetia.app.R;
import com.soldetia.app.common.widget.NoScrollViewPager;

public class OrderNewActivity_ViewBinding implements Unbinder {
  private OrderNewActivity target;

  public OrderNewActivity_ViewBinding(OrderNewActivity target) {
    // Without a given view, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderNewActivity_ViewBinding(OrderNewActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    OrderNewActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
