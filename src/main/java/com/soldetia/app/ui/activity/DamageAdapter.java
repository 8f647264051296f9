/*
 * Adapts a mixed list of group titles and items for a ListView, giving each title a header row and
 * each item a damage row. Callers fill the list they get from getList directly. getItemViewType
 * tells the two kinds apart, so the ListView only hands back a recycled row of the matching
 * layout. Damage records and order goods share the row layout, but they take their fields, status
 * text and click target from different classes. Clicking a row opens DamageDetailActivity with
 * either a record id or the order item plus discount.
 */
package com.soldetia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldetia.app.R;
import com.soldetia.app.bean.DamageRecordBean;
import com.soldetia.app.bean.GroupTitle;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.GlideImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class DamageAdapter extends BaseAdapter {
    private static final int TITLE = 0;       //组标题
    /**
     * These view-type ids must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int ITEM = 1;

    LayoutInflater inflater;
    BaseActivity context;

    /**
     * Holds GroupTitle entries and item beans in display order.
     */
    private final List<Object> list;
    /**
     * discount is only passed on to DamageDetailActivity for order items.
     */
    int discount;

    public DamageAdapter(BaseActivity context, int discount) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        this.discount = discount;
    }

    /**
     * Returns the live list, so changes show only after the adapter is told the data changed.
     */
    public List<Object> getList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        boolean isTitle = list.get(position) instanceof GroupTitle;
        return isTitle ? TITLE : ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // One type per layout, matching TITLE and ITEM.
        return 2;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // A row is inflated only when no recycled row is given, and a recycled row already has the
        // layout for its type. Every field below is set again on each call, because a reused row
        // still shows its previous item.
        if (convertView == null) {
            if (type == TITLE) {
                convertView = inflater.inflate(R.layout.listview_title_task, null);
            } else {
                convertView = inflater.inflate(R.layout.recy_item_sunhuai, null);
            }
        }

        Object obj = getItem(position);

        //设置item的值
        if (type == TITLE) {
            GroupTitle groupTitle = (GroupTitle) obj;
            ((TextView) convertView.findViewById(R.id.tvTitle)).setText(groupTitle.title);
        } else {
            if (obj instanceof DamageRecordBean.ListBean) {
                final DamageRecordBean.ListBean item = (DamageRecordBean.ListBean) obj;
                GlideImageLoader.loadImage(context, item.getPicUrl(), (ImageView) convertView.findViewById(R.id.ivPic));
                ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getGoodsName());
                ((TextView) convertView.findViewById(R.id.tvPrice)).setText(item.getPrice() + "");

                TextView tvStatus = convertView.findViewById(R.id.tvStatus);
                // The detail button shows only for status 0, and the same status picks the text
                // and the red or dark color.
                convertView.findViewById(R.id.btnDetail).setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
                tvStatus.setText(item.getStatus() == 0 ? "待购买" : "已购买");
                tvStatus.setTextColor(item.getStatus() == 0 ? ContextCompat.getColor(context, R.color.holo_red_light) : ContextCompat.getColor(context, R.color.black_light));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A record opens the detail screen by its damage id as a string.
                        DamageDetailActivity.start(context, item.getGoodsDamageId() + "");
                    }
                });
            } else if (obj instanceof OrderPageBean.ListBeanX.ListBean) {
                final OrderPageBean.ListBeanX.ListBean item = (OrderPageBean.ListBeanX.ListBean) obj;
                GlideImageLoader.loadImage(context, item.thumb_pic_url, (ImageView) convertView.findViewById(R.id.ivPic));
                ((TextView) convertView.findViewById(R.id.tvName)).setText(item.goods_name);

                TextView tvStatus = convertView.findViewById(R.id.tvStatus);
                // Order items always show the detail button and a fixed status.
                convertView.findViewById(R.id.btnDetail).setVisibility(View.VISIBLE);
                tvStatus.setText("未归还");
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.black_light));

                ((TextView) convertView.findViewById(R.id.tvPrice)).setText(item.goods_price.multiply(new BigDecimal("0.8")).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order items pass the whole bean and the adapter's discount instead of an
                        // id.
                        DamageDetailActivity.start(context, item, discount);
                    }
                });
            }


        }
        return convertView;
    }
}
