/*
 * Lists orders waiting to be received. Each row shows the order number, a fixed "待收货" status and a
 * nested ListView of the order's goods, filled by ReceiptOrderFragmentChildAdapter, which is given
 * the order's id as a String. After the child adapter is set,
 * ListViewUtils.setListViewHeightBasedOnChildren is called on the inner list. Rows are reused
 * through a ViewHolder kept in the view's tag.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.common.utils.ListViewUtils;

import java.util.List;

public class ReceiptOrderFragmentAdapter extends BaseAdapter {
    private final List<OrderPageBean.ListBeanX> myLiveList;
    private final Context context;

    public ReceiptOrderFragmentAdapter(Context context, List<OrderPageBean.ListBeanX> myLiveList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_delivered_order, null);
            viewHolder.checkBox = convertView.findViewById(R.id.checkbox);
            viewHolder.listView_child = convertView.findViewById(R.id.listView_child);
            viewHolder.tvOrderNumber = convertView.findViewById(R.id.tvOrderNumber);
            viewHolder.tvState = convertView.findViewById(R.id.tvState);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every row shows the same status text, since this list holds only orders at this stage.
        viewHolder.tvState.setText("待收货");
        viewHolder.tvOrderNumber.setText("订单号:" + myLiveList.get(position).order_num);
        // A new child adapter on each bind, because a reused row may still show another order's
        // goods. The id is turned into a String by concatenation.
        ReceiptOrderFragmentChildAdapter receiptOrderFragmentChildAdapter = new ReceiptOrderFragmentChildAdapter(context, myLiveList.get(position).list, "" + getItem(position).id);
        viewHolder.listView_child.setAdapter(receiptOrderFragmentChildAdapter);
        // Runs after setAdapter, so it works on the rows of the adapter that was just set.
        ListViewUtils.setListViewHeightBasedOnChildren(viewHolder.listView_child);
        return convertView;
    }

    static class ViewHolder {
        CheckBox checkBox;
        ListView listView_child;
        TextView tvOrderNumber;
        TextView tvState;
    }
}
