/*
 * Lists sale dispatch entries in a list view, one row each with image and name, plus a price label
 * that is hidden. setData stores the list by reference and redraws, and getView binds each row
 * with a delete icon and a row tap. A delete asks for confirmation, calls deleteDispatching and on
 * success signals Nodata. postAddOrdeleteNumber sends a quantity change and, after the server
 * answers, adjusts that row's goods_num locally.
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

public class XiaoshouAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Callback run after a delete succeeds; it may be null, and then nothing is signalled.
     */
    private final Nodata nodata;
    /**
     * Null until setData runs. getCount treats null as zero rows, but getItem, delete and
     * postAddOrdeleteNumber index into it directly.
     */
    private List<PesisongBean.DispatchingOrderListBean> dispatchingOrderListBeanList;

    /**
     * One dialog is built per adapter and reused for every delete confirmation.
     */
    private final TipsDialog commomDialog;

    public XiaoshouAdapter(Context context, Nodata nodata) {
        this.context = context;
        this.nodata = nodata;
        this.commomDialog = new TipsDialog(context);
    }

    public void setData(List<PesisongBean.DispatchingOrderListBean> dispatchingOrderListBeanList) {
        this.dispatchingOrderListBeanList = dispatchingOrderListBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dispatchingOrderListBeanList == null ? 0 : dispatchingOrderListBeanList.size();
    }

    @Override
    public PesisongBean.DispatchingOrderListBean getItem(int position) {
        return dispatchingOrderListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_list_peisong, null);
            holder.ivDelete = convertView.findViewById(R.id.ivDelete);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.ivPic = convertView.findViewById(R.id.ivPic);
            holder.tvPrice = convertView.findViewById(R.id.tvPrice);
            // The price label is hidden once at inflation, yet its text is still filled in on
            // every bind.
            holder.tvPrice.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPrice.setText("定价: ¥" + getItem(position).getGoods_price());
        GlideImageLoader.loadImage(context, getItem(position).getGoods_pic(), holder.ivPic);

        holder.tvName.setText(getItem(position).getGoods_name());

        // Listeners are set again on every bind, so a recycled row captures its current position
        // rather than the one it was first built for.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The goods id is made a string by concatenation before the detail screen opens.
                ProductDetailActivity.start(context, getItem(position).getGoods_id() + "");
            }
        });
        return convertView;
    }

    /**
     * Confirms, then deletes the entry at position on the server by its id as a string. On success
     * only the Nodata callback runs, and this adapter's list is not changed here.
     */
    private void delete(final int position) {
        commomDialog.showDialogText("删除商品", "确认将该商品删除吗?", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                RequestClient.getInstance().deleteDispatching(AppData.getInstance().getUserId(),
                        dispatchingOrderListBeanList.get(position).getId() + "").subscribe(new ProgressSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object object) {
                        if (nodata != null) {
                            nodata.showNoDataXiaoshou();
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

    public List<PesisongBean.DispatchingOrderListBean> getDatas() {
        return dispatchingOrderListBeanList;
    }

    /**
     * Posts the JSON string for the current user. On success the row at index changes by one, so
     * goods_num 3 becomes 4 when isAdd is true or 2 when false, and the list redraws. Nothing
     * changes before the server answers.
     */
    public void postAddOrdeleteNumber(final int index, String jsonobjct, final boolean isAdd) {
        RequestClient.getInstance().affirmDispatching(AppData.getInstance().getUserId(),
                jsonobjct).subscribe(new ProgressSubscriber<SureBean>(context, false) {
            @Override
            public void onNext(SureBean core) {
                if (isAdd)
                    dispatchingOrderListBeanList.get(index).setGoods_num(dispatchingOrderListBeanList.get(index).getGoods_num() + 1);
                else
                    dispatchingOrderListBeanList.get(index).setGoods_num(dispatchingOrderListBeanList.get(index).getGoods_num() - 1);

                notifyDataSetChanged();

            }
        });
    }

    public interface Nodata {
        void showNoDataXiaoshou();
    }
}
