/*
 * Connects DepositActivity's annotated fields to its layout views. Clicks on the return, open and
 * back views go to the activity's onClick, which dispatches on the view id. Each clickable view is
 * also kept in its own field so unbind can detach its listener; the other four views are only
 * assigned. After unbind the activity's fields are null, and any further unbind throws.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;
import com.soldetia.app.ui.ExpandedHeightGridView;

public class DepositActivity_ViewBinding implements Unbinder {
    private DepositActivity target;

    /**
     * These clickable views are held so that unbind can remove their listeners.
     */
    private View view7f090082;
    private View view7f090080;
    private View view7f090123;

    public DepositActivity_ViewBinding(DepositActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DepositActivity_ViewBinding(final DepositActivity target, View source) {
        this.target = target;

        View view;
        // One view serves both as the field and as the click source, so it is looked up once and
        // then cast; the cast throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.btnReturn, "field 'btnReturn' and method 'onClick'");
        target.btnReturn = Utils.castView(view, R.id.btnReturn, "field 'btnReturn'", TextView.class);
        view7f090082 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been passed
        // on, which stops a quick double tap on refund or open from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOpen, "field 'btnOpen' and method 'onClick'");
        target.btnOpen = Utils.castView(view, R.id.btnOpen, "field 'btnOpen'", TextView.class);
        view7f090080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                
            }
        });
        target.tvDepositState = Utils.findRequiredViewAsType(source, R.id.tvDepositState, "field 'tvDepositState'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.depositAmount = Utils.findRequiredViewAsType(source, R.id.depositAmount, "field 'depositAmount'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ExpandedHeightGridView.class);
        // fl_backs has no field in the activity; it is looked up only to attach the click that
        // finishes the screen.
        view = Utils.findRequiredView(source, R.id.fl_backs, "method 'onClick'");
        view7f090123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                
            }
        });
    }

    @Override
    public void unbind() {
        DepositActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnReturn = null;
        target.btnOpen = null;
        target.tvDepositState = null;
        target.tvDescription = null;
        target.depositAmount = null;
        target.listView = null;

        // Listeners are removed through the held views, because by this point the activity's
        // fields no longer point at the buttons.
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f090080.setOnClickListener(null);
        view7f090080 = null;
        view7f090123.setOnClickListener(null);
        view7f090123 = null;
    }
}
