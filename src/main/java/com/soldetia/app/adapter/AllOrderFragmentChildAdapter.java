/*
 * Shows the goods inside one order, each row with picture, name, count, a sale-type icon and a
 * return-state label. The parent order's id and status are fixed for the whole adapter. The order
 * status decides what label the item's own status yields and which detail screen a tap opens. Item
 * status 6 is labelled damaged under any order status.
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
import com.soldetia.app.ui.myorder.myorderdetail.FourDetailActivity;
import com.soldetia.app.ui.myorder.myorderdetail.OneDetailActivity;
import com.soldetia.app.ui.myorder.myorderdetail.ThreeDetailActivity;
import com.soldetia.app.ui.myorder.myorderdetail.TwoDetailActivity;

import java.util.List;

public class AllOrderFragmentChildAdapter extends BaseAdapter  {
	private final Context context;
	private final List<OrderPageBean.ListBeanX.ListBean> myLiveList;
	/**
	 * Id and status belong to the parent order, not to the row's item.
	 */
	private final String id;
	private final int status;

	public AllOrderFragmentChildAdapter(Context context, List<OrderPageBean.ListBeanX.ListBean> myLiveList,String id,int status) {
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
	public OrderPageBean.ListBeanX.ListBean getItem(int i) {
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
		if (convertView == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_child_all_order,null);
			holder.ivPic = view.findViewById(R.id.ivPic);
			holder.tvTitle = view.findViewById(R.id.tvTitle);
			holder.tvGoodsNum = view.findViewById(R.id.tvGoodsNum);
			holder.tvStatus = view.findViewById(R.id.tvStatus);
			holder.tvGoodsState = view.findViewById(R.id.tvGoodsState);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		int sale = getItem(i).sale;
		// Only order status 5 reads the item's status: 3 and 4 give returning, 5 done, 6 damaged;
		// 98 clears the label; other cases change nothing, so a recycled row keeps its earlier
		// text.
		switch (status){
//			0:新提交,1:已确认,98:取消审核中,99:已取消,5:已出库,6:已完成
			case 0:
				break;
			case 1:
				break;
			case 5:
				if (getItem(i).status == 3 || getItem(i).status == 4) {
					holder.tvGoodsState.setText("归还中");
				} else if (getItem(i).status == 5) {
					holder.tvGoodsState.setText("已完成");
				} else if (getItem(i).status == 6) {
					holder.tvGoodsState.setText("有损坏");
				}
				break;
			case 6:
				break;
			case 98:
				holder.tvGoodsState.setText("");
				break;
			case 99:
				break;
		}
		//3订单在归还途中，4归还物流，5已完成，6有损坏
		if (getItem(i).status == 6) {
			holder.tvGoodsState.setText("有损坏");
		}

		// Any sale value other than 0 gets the second icon.
		if (sale == 0){
			holder.tvStatus.setImageResource(R.mipmap.zu);
		}else{
			holder.tvStatus.setImageResource(R.mipmap.shou);
		}
		GlideImageLoader.loadImage(context,getItem(i).thumb_pic_url,holder.ivPic);
		holder.tvTitle.setText(getItem(i).goods_name);
		holder.tvGoodsNum.setText("x"+getItem(i).goods_num);
        // A new listener per bind keeps recycled rows tied to this adapter's order; every row of
        // one order opens the same screen.
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
//				0:新提交,1:已确认,98:取消审核中,99:已取消,5:已出库,6:已完成
				switch (status) {
					case 0:
						OneDetailActivity.start(context, id);
						break;
					case 1:
						TwoDetailActivity.start(context, id);
						break;
					case 5:
						ThreeDetailActivity.start(context, id);
						break;
					case 6:
						FourDetailActivity.start(context, id,"已完成");
						break;
					case 99:
						FourDetailActivity.start(context, id,"已取消");
						break;
				}
			}
		});
		return view;
	}

	static class ViewHolder{
		ImageView ivPic;
		TextView tvTitle;
		TextView tvGoodsNum;
		TextView tvGoodsState;
		ImageView tvStatus;

	}

}
