/*
 * Lists completed orders, one row per order. Each row shows the order number, a fixed completed
 * state text, an action button and an inner list of the order's goods driven by
 * CompletedFragmentChildAdapter. The action comes from the order's status and is_evaluated fields:
 * status 6 with is_evaluated 0 opens the evaluation screen, and every other combination opens
 * FourDetailActivity with the completed label. Because each row holds its own ListView, that list
 * is resized through ListViewUtils after its child adapter is attached.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.common.utils.ListViewUtils;
import com.soldetia.app.ui.activity.ToevaluateActivity;
import com.soldetia.app.ui.myorder.myorderdetail.FourDetailActivity;

import java.util.List;

public class CompletedFragmentAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderPageBean.ListBeanX> myLiveList;

    public CompletedFragmentAdapter(Context context, List<OrderPageBean.ListBeanX> myLiveList) {
        this.context = context;
        this.myLiveList = myLiveList;
    }

    @Override
    public int getCount() {
        return myLiveList.size();
    }

    @Override
    public OrderPageBean.ListBeanX getItem(int position) {
        return myLiveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_complete_order, null);
            holder.listView_child = convertView.findViewById(R.id.listView_child);
            holder.tvOrderNumber = convertView.findViewById(R.id.tvOrderNumber);
            holder.tvState = convertView.findViewById(R.id.tvState);
            holder.tvPingjia = convertView.findViewById(R.id.tvPingjia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvOrderNumber.setText("订单号:" + myLiveList.get(position).order_num);
        holder.tvState.setText("已完成");

        // Example: status 6 with is_evaluated 0 gives the evaluate action. Status 6 with
        // is_evaluated 1, or status 4 with either flag, gives the details action.
        if (6 == getItem(position).status) {
            if (getItem(position).is_evaluated == 0) {
                holder.tvPingjia.setText("去评价");
                // A new listener is set on every bind, so a recycled row never keeps the previous
                // order's click target. The final position is captured, and the order id is read
                // at tap time.
                holder.tvPingjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ToevaluateActivity.start(context, getItem(position).id + "");

                    }
                });
            } else {
                holder.tvPingjia.setText("查看详情");
                holder.tvPingjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FourDetailActivity.start(context, getItem(position).id + "","已完成");
                    }
                });

            }
        } else {
            holder.tvPingjia.setText("查看详情");
            holder.tvPingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FourDetailActivity.start(context, getItem(position).id + "","已完成");
                }
            });
        }


        // A fresh child adapter is built on each bind from this order's goods list and its id as a
        // string. Taps on any of its goods therefore open this same order.
        CompletedFragmentChildAdapter adapter = new CompletedFragmentChildAdapter(context, myLiveList.get(position).list, "" + getItem(position).id);
        holder.listView_child.setAdapter(adapter);
        // This runs after setAdapter, so the height is computed from the rows of the adapter just
        // attached.
        ListViewUtils.setListViewHeightBasedOnChildren(holder.listView_child);


        return convertView;
    }

    static class ViewHolder {
        TextView tvOrderNumber;
        TextView tvState;
        TextView tvPingjia;
        ListView listView_child;
    }
}
