/*
 * Binds the goods of one unpaid order into the rows of the nested list that
 * TobepaidFragmentAdapter creates for each order. Each row shows a thumbnail, the name, the
 * quantity, a fixed "去付款" label and an icon chosen by sale. Rows are recycled through a ViewHolder
 * kept in the view's tag. No click handling is set in this adapter; the pay and cancel actions
 * live on the parent row.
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

import java.util.List;

public class TobepaidFragmentChildAdapter extends BaseAdapter  {

    private final Context context;
    private final List<OrderPageBean.ListBeanX.ListBean> myLiveList;
    private final String id;
    private final int status;

    public TobepaidFragmentChildAdapter(Context context, List<OrderPageBean.ListBeanX.ListBean> myLiveList , String id,int status) {
        this.context = context;
        this.id = id;
        this.status = status;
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
        View view = null;
        // Only the first bind of a row inflates the layout and looks up its children; later binds
        // reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_child_all_order, null);
            holder.ivPic = view.findViewById(R.id.ivPic);
            holder.tvTitle = view.findViewById(R.id.tvTitle);
            holder.tvGoodsNum = view.findViewById(R.id.tvGoodsNum);
            holder.tvStatus = view.findViewById(R.id.tvStatus);
            holder.tvGuihuan = view.findViewById(R.id.tvGuihuan);
            holder.tvGoodsState = view.findViewById(R.id.tvGoodsState);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        GlideImageLoader.loadImage(context, getItem(position).thumb_pic_url, holder.ivPic);
        holder.tvTitle.setText(getItem(position).goods_name);
        holder.tvGoodsNum.setText("x"+ getItem(position).goods_num);
        // The label is the same on every row and is simply reset on each bind.
        holder.tvGuihuan.setText("去付款");
        // A sale of 0 shows R.mipmap.zu and every other value shows R.mipmap.shou; the holder
        // field named tvStatus is the ImageView that receives this icon.
        if (getItem(position).sale==0){
            holder.tvStatus.setImageResource(R.mipmap.zu);
        }else{
            holder.tvStatus.setImageResource(R.mipmap.shou);
        }
        return view;
    }



    static class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvGoodsNum;
        ImageView tvStatus;
        TextView tvGuihuan;
        TextView tvGoodsState;
    }
}
