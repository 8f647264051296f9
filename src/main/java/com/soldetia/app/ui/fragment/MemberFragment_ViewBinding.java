/*
 * Binds the member screen's three cards and six labels from a root view into MemberFragment's
 * fields and sends each card's clicks to the fragment's onViewClicked. The constructor needs every
 * id present with the stated type, or it throws with the field named in the message. unbind can
 * run only once, and it clears the fragment's fields and removes the three card listeners.
 */
package com.soldetia.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  /**
   * Kept so unbind can detach the click listener from each card.
   */
  private View viewLimit;

  private View viewNormal;

  private View viewSupervip;

  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    View view;
    // Each card is found once and used both as the fragment's field and as the listener's view.
    view = Utils.findRequiredView(source, R.id.limit, "field 'limit' and method 'onViewClicked'");
    target.limit = Utils.castView(view, R.id.limit, "field 'limit'", CardView.class);
    viewLimit = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a quick
    // double tap on a card opens the join screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal, "field 'normal' and method 'onViewClicked'");
    target.normal = Utils.castView(view, R.id.normal, "field 'normal'", CardView.class);
    viewNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supervip, "field 'supervip' and method 'onViewClicked'");
    target.supervip = Utils.castView(view, R.id.supervip, "field 'supervip'", CardView.class);
    viewSupervip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six labels are fields only, with no click handling, so unbind just nulls them.
    target.limitBuy = Utils.findRequiredViewAsType(source, R.id.limitBuy, "field 'limitBuy'", TextView.class);
    target.normalBuy = Utils.findRequiredViewAsType(source, R.id.normalBuy, "field 'normalBuy'", TextView.class);
    target.superBuy = Utils.findRequiredViewAsType(source, R.id.superBuy, "field 'superBuy'", TextView.class);
    target.limitBought = Utils.findRequiredViewAsType(source, R.id.limitBought, "field 'limitBought'", TextView.class);
    target.normalBought = Utils.findRequiredViewAsType(source, R.id.normalBought, "field 'normalBought'", TextView.class);
    target.superBought = Utils.findRequiredViewAsType(source, R.id.superBought, "field 'superBought'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limit = null;
    target.normal = null;
    target.supervip = null;
    target.limitBuy = null;
    target.normalBuy = null;
    target.superBuy = null;
    target.limitBought = null;
    target.normalBought = null;
    target.superBought = null;

    // Removing the listeners drops their captured reference to the fragment before the card
    // references are cleared.
    viewLimit.setOnClickListener(null);
    viewLimit = null;
    viewNormal.setOnClickListener(null);
    viewNormal = null;
    viewSupervip.setOnClickListener(null);
    viewSupervip = null;
  }
}
