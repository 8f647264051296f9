/*
 * Fills a grid of goods with a name and a square thumbnail, opening the product detail screen on
 * tap. The thumbnail size comes from the parent's measured width when a cell is first inflated.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.SecondGoodsListBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.ui.activity.ProductDetailActivity;

import java.util.List;

public class ClassificationGridViewAdapter  extends BaseAdapter  {

	private final Context context;
	private final List<SecondGoodsListBean.ListBean> listBeanList;

	private final String sale;

	public ClassificationGridViewAdapter(Context context, List<SecondGoodsListBean.ListBean> listBeanList, String sale) {
		this.listBeanList = listBeanList;
		this.context = context;
		this.sale = sale;
	}

	@Override
	public int getCount() {
		return listBeanList.size();
	}

	@Override
	public SecondGoodsListBean.ListBean getItem(int i) {
		return listBeanList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.recy_item_wanju, null);
			holder.ivPic = view.findViewById(R.id.ivPic);
			holder.tvName = view.findViewById(R.id.tvName);
			// Each side is a third of the parent width less 40 px: a 1080 px grid gives (1080 -
			// 40) / 3 = 346 px. This runs only on inflation, so recycled cells keep the size from
			// when they were made.
			int w = viewGroup.getMeasuredWidth()-40;
			int h = w / 3;
			holder.ivPic.setMaxHeight(h);
			holder.ivPic.setMaxWidth(h);
			ViewGroup.LayoutParams layoutParams = holder.ivPic.getLayoutParams();
			layoutParams.height = h;
			layoutParams.width = h;
			holder.ivPic.setLayoutParams(layoutParams);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.tvName.setText(getItem(position).getGoods_name());
		GlideImageLoader.loadImage(context,getItem(position).getThumb_pic_url(), holder.ivPic);
		// Reset on every bind so a recycled cell opens its current item; the id is passed as text.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductDetailActivity.start(context,getItem(position).getId()+"");
			}
		});
		return view;
	}

	static class ViewHolder{
		ImageView ivPic;
		TextView tvName;
	}

}
