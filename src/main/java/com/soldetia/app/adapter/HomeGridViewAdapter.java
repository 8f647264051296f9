/*
 * Shows a grid of product pictures from one HomeBean. The int type picks the list behind the grid:
 * 1 selects the lease goods list and any other value selects the sell goods list. getCount,
 * getItem, getView and the click handler all branch on that same value, so the count, the items
 * and the images come from one list. Rows are reused through a ViewHolder kept in the view's tag,
 * and tapping a picture opens ProductDetailActivity with that item's id.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldetia.app.R;
import com.soldetia.app.bean.HomeBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.ui.activity.ProductDetailActivity;

public class HomeGridViewAdapter extends BaseAdapter {
    private final HomeBean homeBean;
    private final Context context;
    /**
     * Only the value 1 selects the lease list; 0, 2 or any other number falls through to the sell
     * list.
     */
    private final int type;

    public HomeGridViewAdapter(Context context, HomeBean homeBean, int type) {
        this.homeBean = homeBean;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The count must come from the same list that getView indexes, or positions past the
        // shorter list would fail.
        if (1 == type) {
            return homeBean.getLeaseGoodsList().size();
        } else {
            return homeBean.getSellGoodsList().size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (type == 1) {
            return homeBean.getLeaseGoodsList().get(position);
        }
        return homeBean.getSellGoodsList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no reused row, so the layout is inflated once and its
        // ImageView is cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home, null);
            viewHolder.ivPic = convertView.findViewById(R.id.ivPic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (1 == type) {
            // Lease items show their thumb_pic_url, while sell items below show the full pic_url.
            GlideImageLoader.loadImage(context, homeBean.getLeaseGoodsList().get(position).getThumb_pic_url(), viewHolder.ivPic);
        } else {
            GlideImageLoader.loadImage(context, homeBean.getSellGoodsList().get(position).getPic_url(), viewHolder.ivPic);
        }
        // The listener is replaced on every bind, so a reused view opens the product it now shows
        // and not its earlier one.
        viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == type) {
                    // The empty-string concatenation turns the numeric id into the String that
                    // start takes.
                    ProductDetailActivity.start(context, "" + homeBean.getLeaseGoodsList().get(position).getId());
                } else {
                    ProductDetailActivity.start(context, "" + homeBean.getSellGoodsList().get(position).getId());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
    }
}
