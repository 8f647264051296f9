/*
 * Renders the goods of one order awaiting shipment: thumbnail, name, quantity and an icon picked
 * from the sale field. DeliveredOrderFragmentAdapter creates this adapter with the order's goods
 * list and order id. Every row opens OneDetailActivity for that parent order, not for the
 * individual goods item.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.ui.myorder.myorderdetail.OneDetailActivity;

import java.util.List;

public class DeliveredOrderChildAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderPageBean.ListBeanX.ListBean> myLiveList;
    /**
     * Holds the parent order id as a string, the same for every row of this adapter.
     */
    private final String id;

    public DeliveredOrderChildAdapter(Context context, List<OrderPageBean.ListBeanX.ListBean> myLiveList, String id) {
        this.context = context;
        this.id = id;
        this.myLiveList = myLiveList;
    }

    @Override
    public int getCount() {
        return myLiveList.size();
    }

    @Override
    public OrderPageBean.ListBeanX.ListBean getItem(int position) {
        return myLiveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for new views; recycled views get their holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_child_deliver_order, null);
            holder.ivPic = convertView.findViewById(R.id.ivPic);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvGoodsNum = convertView.findViewById(R.id.tvGoodsNum);
            holder.tvDaiguihuang= convertView.findViewById(R.id.tvDaiguihuang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlideImageLoader.loadImage(context,getItem(position).thumb_pic_url,holder.ivPic);
        holder.tvTitle.setText(getItem(position).goods_name);
        holder.tvGoodsNum.setText("x"+getItem(position).goods_num);

        // Only sale 0 picks the zu icon; any other value, not just 1, gets the shou icon. The icon
        // is set on every bind, so recycled rows are always overwritten.
        if (getItem(position).sale==0){
            //sale:销售方式 0租用   1 卖断
            holder.tvDaiguihuang.setImageResource(R.mipmap.zu);
        }else {
            holder.tvDaiguihuang.setImageResource(R.mipmap.shou);
        }

        // The listener is replaced on each bind. It uses the adapter's shared id, so the position
        // plays no part in the click.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneDetailActivity.start(context,id);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvGoodsNum;
        ImageView tvDaiguihuang;
    }
}
