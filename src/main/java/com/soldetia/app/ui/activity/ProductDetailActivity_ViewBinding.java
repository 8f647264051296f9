/*
 * Connects ProductDetailActivity's view fields to views found by id in a source view, which by
 * default is the window's decor view. It also routes clicks on eight views to the activity's
 * onViewClicked. Each clickable view is kept in a field so that unbind can detach its listener.
 * unbind then nulls every target field and kept view, and it can succeed only once.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabeno.basetools.view.imageview.CircleImageView;
import com.soldetia.app.R;
import com.soldetia.app.common.widget.HackyViewPager;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here marks the bindings as already released.
   */
  private ProductDetailActivity target;

  /**
   * The clickable views are kept here, including fl_backs and llLookAll, which have no field in
   * the activity, so unbind can reach their listeners.
   */
  private View tvAddView;
  private View ivPrevView;
  private View ivNextView;
  private View ivSoucangView;
  private View ivMoreView;
  private View flRightView;
  private View flBacksView;
  private View llLookAllView;

  /**
   * Looks views up in the decor view, so the activity's content view must already be set when this
   * runs.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so layout
    // mismatches fail at bind time, not at first use.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // Each clickable view is found once, cast for its field, kept for unbind, and given a
    // DebouncingOnClickListener. That listener forwards to onViewClicked and ignores rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPrev, "field 'ivPrev' and method 'onViewClicked'");
    target.ivPrev = Utils.castView(view, R.id.ivPrev, "field 'ivPrev'", ImageView.class);
    ivPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webview1 = Utils.findRequiredViewAsType(source, R.id.webview1, "field 'webview1'", WebView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.pageText = Utils.findRequiredViewAsType(source, R.id.page_text, "field 'pageText'", TextView.class);
    target.tvRing = Utils.findRequiredViewAsType(source, R.id.tvRing, "field 'tvRing'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSoucang, "field 'ivSoucang' and method 'onViewClicked'");
    target.ivSoucang = Utils.castView(view, R.id.ivSoucang, "field 'ivSoucang'", ImageView.class);
    ivSoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", LinearLayout.class);
    target.tvSoucangStatus = Utils.findRequiredViewAsType(source, R.id.tvSoucangStatus, "field 'tvSoucangStatus'", TextView.class);
    target.llHasData = Utils.findRequiredViewAsType(source, R.id.llHasData, "field 'llHasData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_right, "field 'fl_right' and method 'onViewClicked'");
    target.fl_right = Utils.castView(view, R.id.fl_right, "field 'fl_right'", RelativeLayout.class);
    flRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found only to attach its click listener; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.fl_backs, "method 'onViewClicked'");
    flBacksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLookAll, "method 'onViewClicked'");
    llLookAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.ivRight = null;
    target.tvName = null;
    target.tvAdd = null;
    target.ivPrev = null;
    target.ivNext = null;
    target.webview1 = null;
    target.mViewPager = null;
    target.pageText = null;
    target.tvRing = null;
    target.gridview = null;
    target.tvNumber = null;
    target.ivPic = null;
    target.tvContent = null;
    target.tvUserName = null;
    target.ivSoucang = null;
    target.tvNodata = null;
    target.tvSoucangStatus = null;
    target.llHasData = null;
    target.ivMore = null;
    target.fl_right = null;

    // Clearing each listener removes the link from the view back to the activity through the
    // anonymous listener.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivPrevView.setOnClickListener(null);
    ivPrevView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivSoucangView.setOnClickListener(null);
    ivSoucangView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    flRightView.setOnClickListener(null);
    flRightView = null;
    flBacksView.setOnClickListener(null);
    flBacksView = null;
    llLookAllView.setOnClickListener(null);
    llLookAllView = null;
  }
}
