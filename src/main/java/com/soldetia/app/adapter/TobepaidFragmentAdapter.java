/*
 * Shows orders awaiting payment, one row per order, with its number and a nested ListView of its
 * goods built by TobepaidFragmentChildAdapter. Each row has two actions. The pay button queries
 * the order through RequestClient and may open MyPayActivity. The cancel button sends the value
 * "99" for the order and, on success, removes it locally. Both requests use a ProgressSubscriber
 * on the adapter's context, and the CanCePay callback is told when a cancellation leaves the list
 * empty.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetia.app.AppData;
import com.soldetia.app.R;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.bean.OrderPayBean;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.utils.ListViewUtils;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.ui.activity.MyPayActivity;

import java.util.List;

public class TobepaidFragmentAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderPageBean.ListBeanX> myLiveList;
    /**
     * Optional callback; null is allowed and simply skips the empty-list notice.
     */
    private final CanCePay canCePay;

    public TobepaidFragmentAdapter(Context context, List<OrderPageBean.ListBeanX> myLiveList, CanCePay canCePay) {
        this.context = context;
        this.myLiveList = myLiveList;
        this.canCePay = canCePay;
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
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_delivered_order, null);
            holder.listView_child = view.findViewById(R.id.listView_child);
            holder.tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            holder.tvStatus = view.findViewById(R.id.tvState);
            holder.tvGuihuan = view.findViewById(R.id.tvGuihuan);
            holder.tvCenelPay = view.findViewById(R.id.tvCenelPay);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Every row here is an unpaid order, so these labels are fixed rather than chosen by
        // status, and they are rewritten on each bind.
        holder.tvGuihuan.setVisibility(View.VISIBLE);

        holder.tvStatus.setText("待付款");
        holder.tvCenelPay.setVisibility(View.VISIBLE);
        holder.tvGuihuan.setText("立即付款");

        holder.tvOrderNumber.setText("订单号:"+myLiveList.get(position).order_num);

        // A new child adapter is built on every bind from the order's goods list, its id as a
        // string and its status, so a recycled row always shows the goods of the current order.
        TobepaidFragmentChildAdapter tobepaidFragmentChildAdapter = new TobepaidFragmentChildAdapter(context, myLiveList.get(position).list,""+getItem(position).id,getItem(position).status);
        holder.listView_child.setAdapter(tobepaidFragmentChildAdapter);

        // Called after setAdapter, so it works on this order's child adapter.
        ListViewUtils.setListViewHeightBasedOnChildren(holder.listView_child);

        holder.tvGuihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem is evaluated at click time, using the position captured at bind time.
                pay(getItem(position));
            }
        });
        holder.tvCenelPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPay(position);
            }
        });
        return view;
    }





    /**
     * Navigates only when the response's sale equals 1; any other value ends without action.
     * Before starting MyPayActivity it stores a preference value under "paymenber", then passes
     * the order id and the amount as strings.
     */
    private void pay(OrderPageBean.ListBeanX listBeanX){
        RequestClient.getInstance().queryPayOrder(AppData.getInstance().getUserId(),listBeanX.id+"")
                .subscribe(new ProgressSubscriber<OrderPayBean>(context) {
                    @Override
                    public void onNext(OrderPayBean orderPayBean) {
                        if(1==orderPayBean.getSale()){
                            Preferences.putString("paymenber","conmmonpay");
                            MyPayActivity.start(context,orderPayBean.getOrderId()+"",orderPayBean.getAmount()+"");
                        }
                    }
                });
    }

    /**
     * Sends the order id, the current user id and the fixed value "99". All local changes happen
     * only in onNext, so a failed request leaves the list as it was.
     */
    private void cancelPay(final int position ) {
        RequestClient.getInstance().confirmOrderStatus(myLiveList.get(position).id+"", AppData.getInstance().getUserId(),"99")
                .subscribe(new ProgressSubscriber<Object>(context) {
            @Override
            public void onNext(Object o) {
                new TipsDialog(context).showDialog("成功取消支付");
                // Removes the entry at the position captured when the row was bound, then
                // refreshes. When this was the last order, for example when the size drops from 1
                // to 0, the callback fires.
                myLiveList.remove(position);
                notifyDataSetChanged();
                if(myLiveList.size()<1){
                    if(canCePay!=null){
                        canCePay.cancenlPay();
                    }
                }
            }
        });
    }

    /**
     * Implemented by the host to react when no unpaid orders remain after a cancellation.
     */
    public interface  CanCePay{
        void  cancenlPay();
    }


    static class ViewHolder {
        ListView listView_child;
        TextView tvOrderNumber;
        TextView tvStatus;
        TextView tvGuihuan;
        TextView tvCenelPay;
    }

}
