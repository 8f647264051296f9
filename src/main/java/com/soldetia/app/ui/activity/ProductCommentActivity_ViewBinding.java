/*
 * Fills the four view fields of ProductCommentActivity that carry @BindView. Each id is looked up
 * under the given root, or under the window's decor view when only the activity is passed. unbind
 * nulls those fields, and calling it again throws IllegalStateException because target is cleared
 * first.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetia.app.R;

public class ProductCommentActivity_ViewBinding implements Unbinder {
    private ProductCommentActivity target;

    public ProductCommentActivity_ViewBinding(ProductCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductCommentActivity_ViewBinding(ProductCommentActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
        // The layout id is smartrefreshlayout while the field is smartRefreshLayout; only the id
        // has to exist in the inflated layout.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.ivPic = null;
        target.smartRefreshLayout = null;
        target.empty = null;
    }
}
