/*
 * Lists the goods lines of one order, taken from OrderDetailBean.orderDetails.detailsList. Each
 * row shows a thumbnail, the name, the quantity as "x" and a count, the list price and a lease or
 * sale badge. When the order reports damage, a row also shows that line's damage reason. The
 * bean's fields are read directly, and tapping a row opens ProductDetailActivity for that line's
 * goods id.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.OrderDetailBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.ui.activity.ProductDetailActivity;

public class MyOrderDetailAdapter extends BaseAdapter {
    private final Context context;
    private final OrderDetailBean orderDetailBean;

    public MyOrderDetailAdapter(Context context, OrderDetailBean orderDetailBean) {
        this.context = context;
        this.orderDetailBean = orderDetailBean;
    }

    @Override
    public int getCount() {
        // The count and getItem both use detailsList, so every position getView receives is valid
        // in that list.
        return orderDetailBean.orderDetails.detailsList.size();
    }

    @Override
    public OrderDetailBean.OrderDetailsBean.DetailsListBean getItem(int position) {
        return orderDetailBean.orderDetails.detailsList.get(position);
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
            convertView = View.inflate(context, R.layout.recy_orderdetail, null);
            viewHolder.ivPic = (convertView.findViewById(R.id.ivPic));
            viewHolder.tvBookName = (convertView.findViewById(R.id.tvBookName));
            viewHolder.tvOrderNumber = (convertView.findViewById(R.id.tvOrderNumber));
            viewHolder.tvNumber = (convertView.findViewById(R.id.tvNumber));
            viewHolder.tvType = (convertView.findViewById(R.id.tvType));
            viewHolder.tvPrice = (convertView.findViewById(R.id.tvPrice));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GlideImageLoader.loadImage(context, getItem(position).thumb_pic_url, viewHolder.ivPic);
        viewHolder.tvBookName.setText(getItem(position).goods_name);
        // The quantity is shown with an "x" prefix, so 2 goods show as "x2".
        viewHolder.tvNumber.setText("x" + getItem(position).goods_num);
        viewHolder.tvPrice.setText("定价: ¥" + getItem(position).goods_price);
        // The reason shows only when the order's damagenum is above 0 and this line's remark is
        // neither null nor empty. With damagenum 1 and a remark the text appears after the prefix;
        // with damagenum 0 it stays hidden even if a remark exists.
        if (orderDetailBean.orderDetails.damagenum > 0) {
            if (!TextUtils.isEmpty(orderDetailBean.orderDetails.detailsList.get(position).remark)) {
                viewHolder.tvOrderNumber.setVisibility(View.VISIBLE);
                viewHolder.tvOrderNumber.setText("损坏原因:" + orderDetailBean.orderDetails.detailsList.get(position).remark);
            } else {
                // Every path sets visibility, so a reused row never keeps a reason from another
                // line. INVISIBLE keeps the text's space in the layout.
                viewHolder.tvOrderNumber.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.tvOrderNumber.setVisibility(View.INVISIBLE);
        }
        // A sale value of 0 shows the lease badge and any other value shows the sale badge.
        if (getItem(position).sale == 0) {
            viewHolder.tvType.setImageResource(R.mipmap.zu);
        } else {
            viewHolder.tvType.setImageResource(R.mipmap.shou);
        }
        // The listener is replaced on each bind, and the goods id is read at tap time from the
        // item at that position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(context, "" + getItem(position).goods_id);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvBookName;
        TextView tvOrderNumber;
        TextView tvNumber;
        ImageView tvType;
        TextView tvPrice;
    }
}
