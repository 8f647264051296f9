/*
 * Binds the goods entries of one order into list rows. Each row shows a thumbnail, the name, the
 * quantity, a cabinet text built by Utils.lockInfoStr from lock_idx, and one of two icons chosen
 * by the sale field. Rows are recycled through a ViewHolder kept in the view's tag. Every row's
 * click opens TwoDetailActivity for the single id passed to the constructor, so all rows of one
 * adapter lead to the same detail screen.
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
import com.soldetia.app.common.utils.Utils;
import com.soldetia.app.ui.myorder.myorderdetail.TwoDetailActivity;

import java.util.List;

public class ReceiptOrderFragmentChildAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrderPageBean.ListBeanX.ListBean> myLiveList;
    /**
     * Identifier handed to TwoDetailActivity on any row click; it belongs to the adapter as a
     * whole, not to individual goods entries.
     */
    private final String id;

    public ReceiptOrderFragmentChildAdapter(Context context, List<OrderPageBean.ListBeanX.ListBean> myLiveList, String id) {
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
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // A row is inflated only when the ListView offers no recycled view. The holder caches the
        // child lookups so later binds skip findViewById. Inflating with a null parent drops the
        // layout params of the layout's root.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_child_receive_order, null);
            holder.ivPic = view.findViewById(R.id.ivPic);
            holder.tvTitle = view.findViewById(R.id.tvTitle);
            holder.tvGoodsNum = view.findViewById(R.id.tvGoodsNum);
            holder.tvDaiguihuang = view.findViewById(R.id.tvDaiguihuang);
            holder.tvCabinet = view.findViewById(R.id.tvCabinet);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        GlideImageLoader.loadImage(context, getItem(position).thumb_pic_url, holder.ivPic);
        holder.tvTitle.setText(getItem(position).goods_name);
        holder.tvGoodsNum.setText("x"+getItem(position).goods_num);

        holder.tvCabinet.setText(Utils.lockInfoStr(getItem(position).lock_idx));

        // A sale of 0 selects R.mipmap.zu; any other value, negatives included, selects
        // R.mipmap.shou.
        if (getItem(position).sale==0){
            holder.tvDaiguihuang.setImageResource(R.mipmap.zu);
        }else{
            holder.tvDaiguihuang.setImageResource(R.mipmap.shou);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoDetailActivity.start(context,id);
            }
        });
        return view;
    }


    static class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvGoodsNum;
        ImageView tvDaiguihuang;
        TextView tvCabinet;
    }
}
