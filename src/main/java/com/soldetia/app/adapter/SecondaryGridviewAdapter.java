/*
 * Feeds a grid of goods in which each cell shows the thumbnail and name of a
 * SecondGoodsListBean.ListBean. Tapping a cell opens ProductDetailActivity for that item's id.
 * Cells are reused through a ViewHolder stored in the view's tag, so only the data is rebound on
 * later calls.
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

public class SecondaryGridviewAdapter extends BaseAdapter {

    private final List<SecondGoodsListBean.ListBean> listBeanList;
    private final Context context;

    public SecondaryGridviewAdapter(Context context, List<SecondGoodsListBean.ListBean> listBeanList) {
        this.listBeanList = listBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listBeanList.size();
    }

    @Override
    public SecondGoodsListBean.ListBean getItem(int position) {
        return listBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view=null;
        // A new cell is inflated only when there is no recycled one; otherwise the cached holder
        // is taken from the tag and the data is rebound below.
        if (convertView == null) {
            holder = new ViewHolder();
             view= View.inflate(context, R.layout.recy_item_wanju, null);
            holder.ivPic = view.findViewById(R.id.ivPic);
            holder.tvName = view.findViewById(R.id.tvName);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        GlideImageLoader.loadImage(context, getItem(position).getThumb_pic_url(), holder.ivPic);
        holder.tvName.setText(getItem(position).getGoods_name());

        // The listener is replaced on every bind, so a recycled cell opens the item at its current
        // position. The id becomes a String by concatenation, so id 42 is passed as "42".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(context,getItem(position).getId()+"");
            }
        });
        return view;
    }


    static class ViewHolder {
        private ImageView ivPic;
        private TextView tvName;
    }
}
