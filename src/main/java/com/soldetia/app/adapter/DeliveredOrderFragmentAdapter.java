/*
 * Lists orders awaiting shipment. Each row shows the order number, a fixed pending-shipment state
 * text and a nested ListView of the order's goods. On every bind the nested list gets a new
 * DeliveredOrderChildAdapter, built from the row's goods list and its id turned into a string. Its
 * height is then recomputed from its children with ListViewUtils.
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

import java.util.List;

public class DeliveredOrderFragmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrderPageBean.ListBeanX> myLiveList;

    public DeliveredOrderFragmentAdapter(Context context,List<OrderPageBean.ListBeanX>myLiveList) {
        this.context = context;
        this.myLiveList=myLiveList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_delivered_order, null);
            holder.listView_child=convertView.findViewById(R.id.listView_child);
            holder.tvOrderNumber=convertView.findViewById(R.id.tvOrderNumber);
            holder.tvState=convertView.findViewById(R.id.tvState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, overwriting whatever a recycled row showed.
        holder.tvState.setText("待发货");
        holder.tvOrderNumber.setText("订单号:"+myLiveList.get(position).order_num);

        // The child adapter is replaced rather than updated, so the inner list always matches the
        // current position's order. The empty-string prefix turns the numeric id into a String.
        DeliveredOrderChildAdapter adapter=new DeliveredOrderChildAdapter(context,myLiveList.get(position).list,""+getItem(position).id);
        holder.listView_child.setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren(holder.listView_child);

        return convertView;
    }

    static class ViewHolder {
        TextView tvOrderNumber;
        TextView tvState;
        ListView listView_child;
    }
}
