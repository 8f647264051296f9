/*
 * Connects DamageRecordActivity's three annotated view fields to the views with matching ids, and
 * clears them again on unbind.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetia.app.R;

public class DamageRecordActivity_ViewBinding implements Unbinder {
    private DamageRecordActivity target;

    public DamageRecordActivity_ViewBinding(DamageRecordActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DamageRecordActivity_ViewBinding(DamageRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or has another type, so
        // the layout must contain all three.
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        DamageRecordActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.smartrefreshlayout = null;
        target.empty = null;
        target.listView = null;
    }
}
