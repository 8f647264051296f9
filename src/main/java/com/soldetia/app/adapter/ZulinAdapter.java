/*
 * Lists rental dispatch entries in a list view, one row each with thumbnail and name, plus a price
 * label that is hidden. setData stores the list by reference with two counts and redraws, and
 * getView binds rows with a delete icon and a row tap. A delete is confirmed in a dialog, sent to
 * deleteDispatching, and on success signals Nodata. postAddOrdeleteNumber sends a quantity change
 * and updates goods_num locally after the server answers.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.AppData;
import com.soldetia.app.R;
import com.soldetia.app.bean.PesisongBean;
import com.soldetia.app.bean.SureBean;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.ui.activity.ProductDetailActivity;

import java.util.List;

public class ZulinAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Callback run after a delete succeeds; it may be null.
     */
    private final Nodata nodata;
    /**
     * Null until setData runs. getCount reads null as zero rows, while getItem, delete,
     * postAddOrdeleteNumber and getCurrentBookNumber index into it directly.
     */
    private List<PesisongBean.DispatchingRentListBean> dispatchingRentListBeanList;
    private final TipsDialog commomDialog;
    private int maxNumber;
    private int currentNumber;

    public ZulinAdapter(Context context, Nodata nodata) {
        this.context = context;
        this.nodata = nodata;
        this.commomDialog = new TipsDialog(context);
    }

    /**
     * Totals goods_num over all rows, so rows of 2 and 3 give 5 and an empty list gives 0. It
     * needs setData to have run first, since the list starts null.
     */
    private int getCurrentBookNumber() {
        int currentBookNumber = 0;
        for (int index = 0; index < dispatchingRentListBeanList.size(); index++) {
            currentBookNumber += dispatchingRentListBeanList.get(index).getGoods_num();
        }
        return currentBookNumber;
    }

    /**
     * Stores the list by reference along with both counts, then redraws.
     */
    public void setData(List<PesisongBean.DispatchingRentListBean> dispatchingRentListBeanList,
                        int currentNumber, int maxNumber) {
        this.dispatchingRentListBeanList = dispatchingRentListBeanList;
        this.currentNumber = currentNumber;
        this.maxNumber = maxNumber;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dispatchingRentListBeanList == null ? 0 : dispatchingRentListBeanList.size();
    }

    @Override
    public PesisongBean.DispatchingRentListBean getItem(int position) {
        return dispatchingRentListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only for a fresh row; recycled rows reuse the holder kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_list_peisong, null);
            holder.ivDelete = convertView.findViewById(R.id.ivDelete);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.ivPic = convertView.findViewById(R.id.ivPic);
            holder.tvPrice = convertView.findViewById(R.id.tvPrice);
            // The price is hidden at inflation, though its text is still set on each bind.
            holder.tvPrice.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image comes from the thumbnail URL, while the sale adapter loads goods_pic.
        GlideImageLoader.loadImage(context, getItem(position).getThumb_pic_url(), holder.ivPic);
        holder.tvPrice.setText("定价: ¥" + getItem(position).getGoods_price());
        holder.tvName.setText(getItem(position).getGoods_name());
        // Listeners are rebound on each bind, so recycled rows capture their current position.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProductDetailActivity.start(context, getItem(position).getGoods_id() + "");
            }
        });
        return convertView;
    }

    /**
     * Confirms, then deletes the entry at position on the server by its id as a string. On success
     * only the callback runs; the list here is not altered.
     */
    private void delete(final int position) {
        commomDialog.showDialogText("删除商品", "确认将该商品删除吗", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                RequestClient.getInstance().deleteDispatching(AppData.getInstance().getUserId(),
                        dispatchingRentListBeanList.get(position).getId() + "").subscribe(new ProgressSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object object) {
                        if (nodata != null) {
                            nodata.showNoDataZuli();
                        }
                    }
                });
            }
        });

    }

    static class ViewHolder {
        ImageView ivPic;
        ImageView ivDelete;
        TextView tvName;
        TextView tvPrice;
    }

    public List<PesisongBean.DispatchingRentListBean> getDatas() {
        return dispatchingRentListBeanList;
    }

    /**
     * Posts the JSON string for the current user. Once it succeeds, the row at index goes up or
     * down by one, so goods_num 1 becomes 0 when isAdd is false, and the list redraws.
     */
    public void postAddOrdeleteNumber(final int index, String jsonobjct, final boolean isAdd) {
        RequestClient.getInstance().affirmDispatching(AppData.getInstance().getUserId(),
                jsonobjct).subscribe(new ProgressSubscriber<SureBean>(context) {
            @Override
            public void onNext(SureBean core) {
                if (isAdd)
                    dispatchingRentListBeanList.get(index).setGoods_num(dispatchingRentListBeanList.get(index).getGoods_num() + 1);
                else
                    dispatchingRentListBeanList.get(index).setGoods_num(dispatchingRentListBeanList.get(index).getGoods_num() - 1);

                notifyDataSetChanged();
            }
        });
    }

    public interface Nodata {
        void showNoDataZuli();
    }
}
