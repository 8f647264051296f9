/*
 * Shows the goods of an order being filled in, taking one of two lists from the same FillOrderBean
 * according to type. A type of 1 selects the dispatching order list; any other value selects the
 * dispatching rent list. getCount, getItem and getView all apply the same test, and type is final,
 * so the list shown stays fixed for the adapter's lifetime. Each row shows a thumbnail loaded with
 * Glide, the name and an x-prefixed quantity.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldetia.app.R;
import com.soldetia.app.bean.FillOrderBean;

public class FillOrderAdapter extends BaseAdapter {
    private final Context context;
    private final FillOrderBean fillOrderBean;
    /**
     * Picks the list: 1 means the order list, while 0 or 2, for example, both mean the rent list.
     */
    private final int type;

    public FillOrderAdapter(Context context, FillOrderBean fillOrderBean, int type) {
        this.context = context;
        this.fillOrderBean = fillOrderBean;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (1 == type) {
            return fillOrderBean.getDispatchingOrderList().size();
        }
        return fillOrderBean.getDispatchingRentList().size();
    }

    /**
     * Returns an element of whichever list type selects, typed as a plain Object.
     */
    @Override
    public Object getItem(int position) {
        if (1 == type) {
            return fillOrderBean.getDispatchingOrderList().get(position);
        }
        return fillOrderBean.getDispatchingRentList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fill_order, null);
            holder.iv = convertView.findViewById(R.id.iv);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_danjia = convertView.findViewById(R.id.tv_danjia);
            // The unit-price view is hidden once, at inflation. Its price text is still written on
            // every bind but stays invisible unless the view is shown elsewhere.
            holder.tv_danjia.setVisibility(View.GONE);
            holder.tv_value = convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch looks up the selected list by position again for every field, so position
        // must stay below the size that getCount reports for that same list.
        if (1 == type) {
            holder.tv_name.setText(fillOrderBean.getDispatchingOrderList().get(position).getGoods_name());
            holder.tv_value.setText("x" + fillOrderBean.getDispatchingOrderList().get(position).getGoods_num());
            Glide.with(context).load(fillOrderBean.getDispatchingOrderList().get(position).getThumb_pic_url()).into(holder.iv);
            holder.tv_danjia.setText("单价: ¥"+fillOrderBean.getDispatchingOrderList().get(position).getGoods_price());
        } else {
            holder.tv_name.setText(fillOrderBean.getDispatchingRentList().get(position).getGoods_name());
            holder.tv_value.setText("x" + fillOrderBean.getDispatchingRentList().get(position).getGoods_num());
            Glide.with(context).load(fillOrderBean.getDispatchingRentList().get(position).getThumb_pic_url()).into(holder.iv);
            holder.tv_danjia.setText("单价: ¥"+fillOrderBean.getDispatchingRentList().get(position).getGoods_price());

        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_danjia;
        TextView tv_value;
    }
}
