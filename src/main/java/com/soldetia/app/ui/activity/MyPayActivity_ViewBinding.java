/*
 * Finds the countdown, list and price views of MyPayActivity by id, assigns them into its fields,
 * and routes clicks on btnSure to its onClick. The button is kept in a field because it is not
 * stored on the activity, and unbind() needs it to detach the listener. unbind() may run once; a
 * second call throws.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.soldetia.app.R;

public class MyPayActivity_ViewBinding implements Unbinder {
    private MyPayActivity target;

    /**
     * Held only so unbind() can remove the click listener.
     */
    private View btnSureView;

    @UiThread
    public MyPayActivity_ViewBinding(MyPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPayActivity_ViewBinding(final MyPayActivity target, View source) {
        this.target = target;

        View view;
        target.cv_countdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'cv_countdownView'", CountdownView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // The string names the method in the error thrown when btnSure is missing.
        view = Utils.findRequiredView(source, R.id.btnSure, "method 'onClick'");
        btnSureView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled.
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
        MyPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv_countdownView = null;
        target.listview = null;
        target.tv_price = null;

        // Detaching stops later taps from calling into an unbound activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
