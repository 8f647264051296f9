/*
 * Lists orders, one row per order, each showing its number, a status label and a nested list of
 * the order's goods. Every bind builds a new child adapter from the order's goods and passes the
 * order id as text plus its status, so the child rows can label themselves and open the matching
 * detail screen.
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

public class AllOrderFragmentAdapter extends BaseAdapter  {
	private final Context context;
	private final List<OrderPageBean.ListBeanX> myLiveList;

	public AllOrderFragmentAdapter(Context context, List<OrderPageBean.ListBeanX> myLiveList) {
		this.context = context;
		this.myLiveList = myLiveList;
	}

	@Override
	public int getCount() {
		return myLiveList.size();
	}

	@Override
	public OrderPageBean.ListBeanX getItem(int i) {
		return myLiveList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		View view = null;
		// Views are inflated only when none is recycled; the holder kept in the tag saves the
		// lookups on reuse.
		if (convertView == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_delivered_order,null);
			holder.listView_child = view.findViewById(R.id.listView_child);
			holder.tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
			holder.tvStatus = view.findViewById(R.id.tvState);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.tvOrderNumber.setText("订单号:"+myLiveList.get(i).order_num);
		// Rebuilt even for recycled rows, so the nested list never shows a previous order's goods.
		AllOrderFragmentChildAdapter adapter = new AllOrderFragmentChildAdapter(context,myLiveList.get(i).list, getItem(i).id+"",getItem(i).status);
		holder.listView_child.setAdapter(adapter);
		ListViewUtils.setListViewHeightBasedOnChildren(holder.listView_child);
		// Any code without a case here, such as 2, leaves whatever text a recycled row last
		// showed.
		switch (getItem(i).status){
			//0:新提交,1:已确认,98:取消审核中,99:已取消,5:已出库,6:已完成
			case 0:
				holder.tvStatus.setText("待发货");
				break;
			case 1:
				holder.tvStatus.setText("待收货");
				break;
			case 98:
				holder.tvStatus.setText("取消审核中");
				break;
			case 5:
				holder.tvStatus.setText("待归还");
				break;
			case 6:
				holder.tvStatus.setText("已完成");
				break;
			case 99:
				holder.tvStatus.setText("已取消");
				break;
		}
		return view;
	}

	static class ViewHolder{
		TextView tvOrderNumber;
		TextView tvStatus;
		TextView tvGuihuan;
		ListView listView_child;

	}

}
