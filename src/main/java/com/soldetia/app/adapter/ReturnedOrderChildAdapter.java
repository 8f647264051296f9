/*
 * Lists the goods entries of a returned order. Each row shows an image, the name, the quantity, a
 * cabinet text, a status label or a checkbox, and an icon chosen by sale. Selection is kept in
 * each bean's childSelect flag rather than in the views: the row checkbox writes it,
 * setIsCheckedAll writes it for every entry, and selectDispatchingIds reads it back to collect the
 * chosen dispatching ids. Row clicks open ThreeDetailActivity for the constructor's id when that
 * id is non-empty.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.Utils;
import com.soldetia.app.ui.myorder.myorderdetail.ThreeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ReturnedOrderChildAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderPageBean.ListBeanX.ListBean> myLiveList;
    private final String id;
    /**
     * When true, rows with status 2 show neither the checkbox nor the status text. It is read on
     * every getView, so a change takes effect only after the next refresh.
     */
    public boolean isBookPackage=false;
    public ReturnedOrderChildAdapter(Context context, List<OrderPageBean.ListBeanX.ListBean> myLiveList,String id) {
        this.context = context;
        this.myLiveList = myLiveList;
        this.id = id;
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

    /**
     * Sets the selection flag on every entry, then refreshes so the visible checkboxes are rebound
     * from the beans. On an empty list only the refresh happens.
     */
    public void setIsCheckedAll(boolean flag){
        for (int i = 0; i < myLiveList.size(); i++) {
            getItem(i).setChildSelect(flag);
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_child_return_order, null);
            holder.check_box_child = view.findViewById(R.id.check_box_child);
            holder.ivPic = view.findViewById(R.id.ivPic);
            holder.tvStatus = view.findViewById(R.id.tvStatus);
            holder.tvCabinet = view.findViewById(R.id.tvCabinet);
            holder.tvTitle = view.findViewById(R.id.tvTitle);
            holder.tvGoodsNum = view.findViewById(R.id.tvGoodsNum);
            holder.tvDaiguihuang = view.findViewById(R.id.tvDaiguihuang);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.tvCabinet.setText(Utils.lockInfoStr(getItem(position).lock_idx));
        int status = getItem(position).status;
        // Each bind starts with the checkbox hidden and the status shown, so a recycled row does
        // not keep the visibility of the row it showed before.
        holder.check_box_child.setVisibility(View.INVISIBLE);
        holder.tvStatus.setVisibility(View.VISIBLE);

        // Status 2 is the only selectable case, and there the checkbox takes the place of the
        // status text. Statuses 3 and 4 both give "归还中", 7 gives "待入箱", 5 gives "已完成" and 6 gives
        // "已损坏".
        if (2 == status) {
            if(!isBookPackage)
            holder.check_box_child.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
        } else if (3 == status) {
            holder.tvStatus.setText("归还中");
        } else if (4 == status) {
            holder.tvStatus.setText("归还中");
        } else if (7 == status) {
            holder.tvStatus.setText("待入箱");
        } else if (5 == status) {
            holder.tvStatus.setText("已完成");
        } else if (6 == status) {
            holder.tvStatus.setText("已损坏");
        }

        // This check runs after the status branch, so any non-zero sale sets the text to "已完成"
        // whatever the status. For example, status 3 with sale 1 shows "已完成". With status 2 the
        // text is still set but stays hidden.
        if (getItem(position).sale==0){
            holder.tvDaiguihuang.setImageResource(R.mipmap.zu);
        }else{
            holder.tvDaiguihuang.setImageResource(R.mipmap.shou);
            holder.tvStatus.setText("已完成");
        }
        GlideImageLoader.loadImage(context, getItem(position).thumb_pic_url, holder.ivPic);
        holder.tvTitle.setText(getItem(position).goods_name);
        holder.tvGoodsNum.setText("x"+getItem(position).goods_num);
        // The old listener is removed before setChecked because a recycled checkbox still carries
        // the listener of its previous position. Without this, setChecked would write this row's
        // state into that earlier bean.
        holder.check_box_child.setOnCheckedChangeListener(null);
        holder.check_box_child.setChecked(getItem(position).isChildSelect());
        holder.check_box_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getItem(position).setChildSelect(isChecked);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id turns off navigation for every row of this adapter.
                if(!id.equals("")){
                    ThreeDetailActivity.start(context,id);
                }
            }
        });
        return view;
    }



    /**
     * Collects, in list order, the dispatching ids of entries whose selection flag is set, each
     * converted with Long.valueOf. Returns an empty list when nothing is selected.
     */
    public List<Long> selectDispatchingIds(){
        List<Long> dispatchingids=new ArrayList<>();
        for (int i = 0; i < myLiveList.size(); i++) {
            if(myLiveList.get(i).isChildSelect()){
                dispatchingids.add(Long.valueOf(myLiveList.get(i).dispatching_id));
            }
        }
        return  dispatchingids;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it appear in the next
     * refresh.
     */
    public List<OrderPageBean.ListBeanX.ListBean> getAllChildData(){
        return  myLiveList;
    }


    static class ViewHolder {
        CheckBox check_box_child;
        ImageView ivPic;
        TextView tvStatus;
        TextView tvCabinet;
        TextView tvTitle;
        TextView tvGoodsNum;
        ImageView tvDaiguihuang;
    }
}
