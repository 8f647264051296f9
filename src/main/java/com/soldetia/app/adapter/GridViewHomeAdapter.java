/*
 * Feeds the home screen's fixed four-cell navigation grid. Each cell takes its image URL from the
 * home bean's navigation pictures and a hard-coded title chosen by position. Taps are passed on as
 * the cell position to the PositionListenser supplied by the caller, which decides what each cell
 * opens.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.HomeBean;
import com.soldetia.app.common.utils.GlideImageLoader;

public class GridViewHomeAdapter extends BaseAdapter {
    private final HomeBean homeBean;
    private final Context context;
    private final PositionListenser positionListenser;

    public GridViewHomeAdapter(Context context, HomeBean homeBean, PositionListenser positionListenser) {
        this.homeBean = homeBean;
        this.context = context;

        this.positionListenser = positionListenser;
    }

    @Override
    public int getCount() {
        // The count is fixed at four because getItem and getView map only positions 0 to 3 to
        // navigation pictures and titles.
        return 4;
    }

    @Override
    public String getItem(int position) {
        // Position 0 maps to getGoRend, 1 to getRandRecommend and 2 to getNewbieGuide. Every other
        // position, in practice 3, falls through to getVideoIntro.
        if (position == 0) {
            return homeBean.getNavigationPic().getGoRend();
        } else if (1 == position) {
            return homeBean.getNavigationPic().getRandRecommend();
        } else if (2 == position) {
            return homeBean.getNavigationPic().getNewbieGuide();
        } else {
            return homeBean.getNavigationPic().getVideoIntro();
        }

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
            convertView = View.inflate(context, R.layout.gridview_item_home, null);
            holder.ivPic = convertView.findViewById(R.id.ivPic);
            holder.tvName = convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The titles follow the same position order as getItem, so each cell's picture and label
        // stay paired. A position outside 0 to 3 would leave a recycled label unchanged.
        switch (position) {
            case 0:
                holder.tvName.setText("我要借阅");
                break;
            case 1:
                holder.tvName.setText("随机推荐");
                break;
            case 2:
                holder.tvName.setText("用户指南");
                break;
            case 3:
                holder.tvName.setText("视频介绍");
                break;
        }

        GlideImageLoader.loadImage(context, getItem(position), holder.ivPic);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case taps do nothing.
                if (positionListenser != null) {
                    positionListenser.postionClick(position);
                }

            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvName;
    }

    /**
     * Callback that receives the tapped cell's position, from 0 to 3.
     */
    public interface PositionListenser {
        void postionClick(int position);
    }
}
