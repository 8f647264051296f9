/*
 * Connects DispatchingDetailActivity's six view fields to its layout and sends clicks on the
 * action view to the activity's onClick. unbind clears the fields, detaches that listener and
 * throws if it is called twice.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class DispatchingDetailActivity_ViewBinding implements Unbinder {
    private DispatchingDetailActivity target;

    private View view7f090321;

    public DispatchingDetailActivity_ViewBinding(DispatchingDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DispatchingDetailActivity_ViewBinding(final DispatchingDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.tvXingming = Utils.findRequiredViewAsType(source, R.id.tvXingming, "field 'tvXingming'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tvAdress, "field 'tvAdress'", TextView.class);
        target.tvCabinet = Utils.findRequiredViewAsType(source, R.id.tvCabinet, "field 'tvCabinet'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
        target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
        // Kept so unbind can remove the click listener from the action view.
        view7f090321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's onClick dispatches on the view id, so the clicked view is passed
                // straight through.
                target.onClick(p0);
                
            }
        });
    }

    @Override
    public void unbind() {
        DispatchingDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listview = null;
        target.tvXingming = null;
        target.tvPhoneNumber = null;
        target.tvAdress = null;
        target.tvCabinet = null;
        target.tvAction = null;

        // Runs after the fields are nulled, so this held reference is the only path left to the
        // action view.
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
    }
}
