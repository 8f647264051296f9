/*
 * Wires a CenterFragment to the views of its inflated layout and sends clicks on fourteen of those
 * views to the fragment's onViewClicked. The constructor looks up every view by resource id under
 * the given root, stores eighteen of them in the fragment's fields and sets click listeners,
 * keeping its own reference to each clicked view. unbind reverses this by clearing those fields
 * and listeners. The two calls are meant to happen once each and in that order, because the target
 * reference doubles as the "still bound" flag.
 */
package com.soldetia.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabeno.basetools.view.imageview.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetia.app.R;

public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind relies on this to reject a
   * second call.
   */
  private CenterFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener; for llSetting through
   * llAbout this binding holds the only reference, since the fragment gets no field for them.
   */
  private View llDepositView;
  private View llClockInView;
  private View llSettingView;
  private View llLookmoreView;
  private View llSunhuaiView;
  private View ll1View;
  private View ll2View;
  private View ll3View;
  private View ll4View;
  private View llHuiyuanView;
  private View llWentiView;
  private View llSoucangView;
  private View llPingjiaView;
  private View llAboutView;

  /**
   * The source is the root of the fragment's layout, and every lookup below is a required one, so
   * a layout missing any listed id fails here with an exception whose message includes the quoted
   * description string. That happens before any later field is assigned.
   */
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", CircleImageView.class);
    target.tvRing1 = Utils.findRequiredViewAsType(source, R.id.tvRing1, "field 'tvRing1'", TextView.class);
    target.tvRingSh = Utils.findRequiredViewAsType(source, R.id.tvRingSh, "field 'tvRingSh'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvRing2 = Utils.findRequiredViewAsType(source, R.id.tvRing2, "field 'tvRing2'", TextView.class);
    target.tvRing3 = Utils.findRequiredViewAsType(source, R.id.tvRing3, "field 'tvRing3'", TextView.class);
    target.tvRing4 = Utils.findRequiredViewAsType(source, R.id.tvRing4, "field 'tvRing4'", TextView.class);
    target.tvXufei = Utils.findRequiredViewAsType(source, R.id.tvXufei, "field 'tvXufei'", TextView.class);
    target.tvXufein = Utils.findRequiredViewAsType(source, R.id.tvXufein, "field 'tvXufein'", TextView.class);
    target.ivShu = Utils.findRequiredViewAsType(source, R.id.ivShu, "field 'ivShu'", ImageView.class);
    target.ivShun = Utils.findRequiredViewAsType(source, R.id.ivShun, "field 'ivShun'", ImageView.class);
    // llDeposit is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and the same instance gets the listener.
    View view = Utils.findRequiredView(source, R.id.llDeposit, "field 'llDeposit' and method 'onViewClicked'");
    target.llDeposit = Utils.castView(view, R.id.llDeposit, "field 'llDeposit'", LinearLayout.class);
    llDepositView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target method with the clicked view, so the fragment must
        // tell the fourteen views apart by the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tvDeposit, "field 'tvDeposit'", TextView.class);
    target.ivDeposit = Utils.findRequiredViewAsType(source, R.id.ivDeposit, "field 'ivDeposit'", ImageView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // This follows the same pattern as llDeposit: one lookup serves both the llClockIn field and
    // the listener.
    View view2 = Utils.findRequiredView(source, R.id.llClockIn, "field 'llClockIn' and method 'onViewClicked'");
    target.llClockIn = Utils.castView(view2, R.id.llClockIn, "field 'llClockIn'", LinearLayout.class);
    llClockInView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clockinTv = Utils.findRequiredViewAsType(source, R.id.clockinTv, "field 'clockinTv'", TextView.class);
    // This entry is click-only: the description names just the method, and no fragment field is
    // set.
    View view3 = Utils.findRequiredView(source, R.id.llSetting, "method 'onViewClicked'");
    llSettingView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.llLookmore, "method 'onViewClicked'");
    llLookmoreView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.llSunhuai, "method 'onViewClicked'");
    llSunhuaiView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll1 to ll4 are bound identically to the other click-only views, and their only difference is
    // the resource id the handler receives.
    View view6 = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    ll1View = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    ll2View = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view8 = Utils.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
    ll3View = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view9 = Utils.findRequiredView(source, R.id.ll4, "method 'onViewClicked'");
    ll4View = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view10 = Utils.findRequiredView(source, R.id.llHuiyuan, "method 'onViewClicked'");
    llHuiyuanView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view11 = Utils.findRequiredView(source, R.id.llWenti, "method 'onViewClicked'");
    llWentiView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view12 = Utils.findRequiredView(source, R.id.llSoucang, "method 'onViewClicked'");
    llSoucangView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view13 = Utils.findRequiredView(source, R.id.llPingjia, "method 'onViewClicked'");
    llPingjiaView = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view14 = Utils.findRequiredView(source, R.id.llAbout, "method 'onViewClicked'");
    llAboutView = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so the fragment no longer references views after they
    // are released. The fragment must not touch these fields after unbind.
    target.ivLogo = null;
    target.tvRing1 = null;
    target.tvRingSh = null;
    target.tvName = null;
    target.tvRing2 = null;
    target.tvRing3 = null;
    target.tvRing4 = null;
    target.tvXufei = null;
    target.tvXufein = null;
    target.ivShu = null;
    target.ivShun = null;
    target.llDeposit = null;
    target.tvDeposit = null;
    target.ivDeposit = null;
    target.smartrefreshlayout = null;
    target.tvPhone = null;
    target.llClockIn = null;
    target.clockinTv = null;

    // Each listener is an anonymous class that captures target, so it is removed from its view
    // before the view reference is dropped. Otherwise a view that outlives this binding would keep
    // the fragment reachable through its listener.
    llDepositView.setOnClickListener(null);
    llDepositView = null;
    llClockInView.setOnClickListener(null);
    llClockInView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llLookmoreView.setOnClickListener(null);
    llLookmoreView = null;
    llSunhuaiView.setOnClickListener(null);
    llSunhuaiView = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;
    llHuiyuanView.setOnClickListener(null);
    llHuiyuanView = null;
    llWentiView.setOnClickListener(null);
    llWentiView = null;
    llSoucangView.setOnClickListener(null);
    llSoucangView = null;
    llPingjiaView.setOnClickListener(null);
    llPingjiaView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
  }
}
