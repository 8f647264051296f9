/*
 * Binds DamageDetailActivity's name, price, picture, reason and pay views by id, and sends clicks
 * on the pay view to the activity's onClick. Without a source view it searches the activity's
 * decor view; a missing view or a wrong class makes the lookup throw during binding. unbind clears
 * the fields and the listener and may run only once.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class DamageDetailActivity_ViewBinding implements Unbinder {
  private DamageDetailActivity target;

  /**
   * Kept after the field is cleared, so unbind can still remove the click listener.
   */
  private View tvPayView;

  public DamageDetailActivity_ViewBinding(DamageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DamageDetailActivity_ViewBinding(final DamageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvYuanjia = Utils.findRequiredViewAsType(source, R.id.tvYuanjia, "field 'tvYuanjia'", TextView.class);
    target.tvGoumaijia = Utils.findRequiredViewAsType(source, R.id.tvGoumaijia, "field 'tvGoumaijia'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    DamageDetailActivity target = this.target;
    // target becomes null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvYuanjia = null;
    target.tvGoumaijia = null;
    target.ivPic = null;
    target.tvPay = null;
    target.tvReason = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
