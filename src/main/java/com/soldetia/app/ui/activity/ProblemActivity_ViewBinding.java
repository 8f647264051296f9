/*
 * Binds ProblemActivity's webview field to the view with id webview. That view is searched from
 * the given root, or from the window's decor view when only the activity is passed. unbind nulls
 * the field and throws if the binding was already cleared.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class ProblemActivity_ViewBinding implements Unbinder {
    private ProblemActivity target;

    public ProblemActivity_ViewBinding(ProblemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProblemActivity_ViewBinding(ProblemActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        ProblemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
