/*
 * Renders the goods of one completed order: thumbnail, name, quantity, an icon chosen by the sale
 * field, and a damage note. Every row opens the detail screen of the parent order together with
 * the completed label. It uses the order id string passed in by the outer adapter, not any
 * per-item id.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;

public class CompletedFragmentChildAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderPageBean.ListBeanX.ListBean> myLiveList;
    /**
     * Holds the parent order id as a string. It is shared by all rows, so tapping any goods row
     * opens the same order detail.
     */
    private final String id;

    public CompletedFragmentChildAdapter(Context context, List<OrderPageBean.ListBeanX.ListBean> myLiveList, String id) {
        this.context = context;
        this.id = id;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_child_complete_order, null);
            holder.ivPic = convertView.findViewById(R.id.ivPic);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvGoodsNum = convertView.findViewById(R.id.tvGoodsNum);
            holder.tvStatus = convertView.findViewById(R.id.tvStatus);
            holder.tvPingjia = convertView.findViewById(R.id.tvPingjia);
            holder.tvSunhuai = convertView.findViewById(R.id.tvSunhuai);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideImageLoader.loadImage(context, getItem(position).thumb_pic_url, holder.ivPic);
        holder.tvTitle.setText(getItem(position).goods_name);
        holder.tvGoodsNum.setText("x" + getItem(position).goods_num);

        // Sale 0 items show the zu icon and, when remark is non-empty, a damage note. Any other
        // sale value shows the shou icon and no note. For example, sale 0 with remark "scratched"
        // shows the damage text, while sale 0 with an empty or null remark shows nothing.
        if (getItem(position).sale == 0) {
            //sale:销售方式 0租用   1 卖断
            holder.tvStatus.setImageResource(R.mipmap.zu);

            // The note is cleared before the remark check so a recycled row does not keep the note
            // of the item it showed before. TextUtils.isEmpty treats a null remark and an empty
            // one alike.
            holder.tvSunhuai.setText("");
            if (!TextUtils.isEmpty(getItem(position).remark)) {
                holder.tvSunhuai.setText("有损坏");
            }
        } else {
            holder.tvStatus.setImageResource(R.mipmap.shou);
            holder.tvSunhuai.setText("");
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FourDetailActivity.start(context, id,"已完成");
            }
        });
        return convertView;
    }


    static class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        ImageView tvStatus;
        TextView tvGoodsNum;
        TextView tvPingjia;
        TextView tvSunhuai;
    }
}
