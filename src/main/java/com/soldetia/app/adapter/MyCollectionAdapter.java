/*
 * Lists the user's saved products with a thumbnail, a name, a ¥-prefixed price and a lease or sale
 * badge. Tapping a row opens ProductDetailActivity for that row's goods id. Rows are reused
 * through a ViewHolder kept in the view's tag.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.MyCollectBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.ui.activity.ProductDetailActivity;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
    private final List<MyCollectBean.CollectionsListBean> collectionsListBeans;
    private final Context context;

    public MyCollectionAdapter(Context context, List<MyCollectBean.CollectionsListBean> collectionsListBeans) {
        this.collectionsListBeans = collectionsListBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return collectionsListBeans.size();
    }

    @Override
    public MyCollectBean.CollectionsListBean getItem(int position) {
        return collectionsListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the list gives the row its own default layout params.
            convertView = View.inflate(context, R.layout.listview_item_collection, null);
            viewHolder.iv_picture = (convertView.findViewById(R.id.iv_picture));
            viewHolder.tvGouwu = (convertView.findViewById(R.id.tvGouwu));
            viewHolder.tv_title = (convertView.findViewById(R.id.tv_title));
            viewHolder.tvPrice = (convertView.findViewById(R.id.tvPrice));
            viewHolder.tvStatus = (convertView.findViewById(R.id.tvStatus));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideImageLoader.loadImage(context, getItem(position).getThumb_pic_url(), viewHolder.iv_picture);
        viewHolder.tv_title.setText(getItem(position).getGoods_name());
        // The text is built by concatenation, so a price of 12.5 shows as "¥12.5", following the
        // field's own string form.
        viewHolder.tvPrice.setText("¥" + getItem(position).getGoods_price());
        // A sale value of 0 shows the lease badge and anything else shows the sale badge. Both
        // branches set the image, so a reused row never keeps an old badge.
        if (getItem(position).getSale() == 0) {
            viewHolder.tvStatus.setImageResource(R.mipmap.zu);
        } else {
            viewHolder.tvStatus.setImageResource(R.mipmap.shou);
        }
        // The whole row is clickable. The goods id is read through getItem at click time, so it
        // follows whatever item sits at that position when tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(context, "" + getItem(position).getGoods_id());
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so later binds skip findViewById.
     */
    static class ViewHolder {
        ImageView iv_picture;
        ImageView tvGouwu;
        TextView tv_title;
        TextView tvPrice;
        ImageView tvStatus;
    }
}
