/*
 * Finds the activity's two views by id and assigns them into its fields; unbind() nulls them
 * again. The one-argument constructor searches the activity's window decor view.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetia.app.R;

public class MyCommentMainActivity_ViewBinding implements Unbinder {
    private MyCommentMainActivity target;

    @UiThread
    public MyCommentMainActivity_ViewBinding(MyCommentMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCommentMainActivity_ViewBinding(MyCommentMainActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the given type; the message names the
        // field.
        target.vRecycler = Utils.findRequiredViewAsType(source, R.id.v_recycler, "field 'vRecycler'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCommentMainActivity target = this.target;
        // A second unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind() call reaches the check above.
        this.target = null;

        target.vRecycler = null;
        target.empty = null;
    }
}
