/*
 * Looks up the home screen's views in a given root view, stores them in the HomeFragment's fields,
 * and routes clicks from eight views to the fragment's single onViewClicked handler, which must
 * tell them apart by the clicked view. The constructor does every lookup at once, so each listed
 * id must exist in the root or construction fails. Views that only carry a click handler are held
 * in this object's own fields, because the fragment keeps no reference to them. unbind reverses
 * the work once, nulling the fragment's view fields and detaching every listener.
 */
package com.soldetia.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.soldetia.app.R;
import com.soldetia.app.ui.ExpandedHeightGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value marks the binding as spent, so a second unbind call
   * throws.
   */
  private HomeFragment target;

  /**
   * Each view* field keeps the view a click listener was set on, so unbind can remove that
   * listener even from views the fragment never stores.
   */
  private View viewEtSearch;

  private View viewTvExperience;

  private View viewKeyOrderTv;

  private View viewTvLogin;

  private View viewTvRegister;

  private View viewMore1;

  private View viewMoreClockins;

  private View viewScanBtn;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and the quoted text only feeds that error message.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tv_banner = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'tv_banner'", TextView.class);
    target.rollpagerview = Utils.findRequiredViewAsType(source, R.id.rollpagerview, "field 'rollpagerview'", RollPagerView.class);
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", ExpandedHeightGridView.class);
    target.gridViewType = Utils.findRequiredViewAsType(source, R.id.gridViewType, "field 'gridViewType'", GridView.class);
    // The id etSearchs serves both the etSearch field and a click handler, so the view is found
    // once, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.etSearchs, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.etSearchs, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.experienceView = Utils.findRequiredViewAsType(source, R.id.experienceView, "field 'experienceView'", LinearLayout.class);
    target.keyOrderView = Utils.findRequiredViewAsType(source, R.id.keyOrderView, "field 'keyOrderView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvExperience, "field 'tvExperience' and method 'onViewClicked'");
    target.tvExperience = Utils.castView(view, R.id.tvExperience, "field 'tvExperience'", TextView.class);
    viewTvExperience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyOrderTv, "field 'keyOrderTv' and method 'onViewClicked'");
    target.keyOrderTv = Utils.castView(view, R.id.keyOrderTv, "field 'keyOrderTv'", TextView.class);
    viewKeyOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clockins = Utils.findRequiredViewAsType(source, R.id.clockins, "field 'clockins'", LinearLayout.class);
    // tvLogin, tvRegister, more1, moreClockins and scanBtn get only a listener, so the message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onViewClicked'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more1, "method 'onViewClicked'");
    viewMore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreClockins, "method 'onViewClicked'");
    viewMoreClockins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanBtn, "method 'onViewClicked'");
    viewScanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views of a destroyed layout.
    target.llBottom = null;
    target.tv_banner = null;
    target.rollpagerview = null;
    target.gridview1 = null;
    target.gridViewType = null;
    target.etSearch = null;
    target.experienceView = null;
    target.keyOrderView = null;
    target.tvExperience = null;
    target.keyOrderTv = null;
    target.clockins = null;

    // Each listener is removed before its view reference is dropped, so the anonymous listeners,
    // which capture the fragment, no longer tie it to these views.
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewTvExperience.setOnClickListener(null);
    viewTvExperience = null;
    viewKeyOrderTv.setOnClickListener(null);
    viewKeyOrderTv = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewMore1.setOnClickListener(null);
    viewMore1 = null;
    viewMoreClockins.setOnClickListener(null);
    viewMoreClockins = null;
    viewScanBtn.setOnClickListener(null);
    viewScanBtn = null;
  }
}
