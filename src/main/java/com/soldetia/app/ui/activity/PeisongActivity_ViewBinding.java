/*
 * Routes clicks on the tvSure view to PeisongActivity.onClick; no activity fields are assigned.
 * The view is stored in tvSureView so unbind() can detach the listener, and a second unbind()
 * throws.
 */
package com.soldetia.app.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class PeisongActivity_ViewBinding implements Unbinder {
    private PeisongActivity target;

    private View tvSureView;

    @UiThread
    public PeisongActivity_ViewBinding(PeisongActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PeisongActivity_ViewBinding(final PeisongActivity target, View source) {
        this.target = target;

        View view;
        // Throws if tvSure is absent; the message refers to the method 'onClick'.
        view = Utils.findRequiredView(source, R.id.tvSure, "method 'onClick'");
        tvSureView = view;
        // Repeated clicks that come before the previous one is handled are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PeisongActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removes the listener so the released activity is no longer called.
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
