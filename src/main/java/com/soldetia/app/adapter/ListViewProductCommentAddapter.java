/*
 * Lists product comments. Each row shows the commenter's avatar, name, formatted date and text,
 * plus a nested GridView of the comment's pictures filled by CommentPicGridAdapter. Tapping a
 * picture fills the shared list field with that comment's picture URLs and opens
 * ImageBrowseActivity at the tapped index. The context passed in must be an Activity, because the
 * click handler casts it.
 */
package com.soldetia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.TimeUtils;
import com.soldetia.app.ui.activity.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class ListViewProductCommentAddapter extends BaseAdapter {
    private final Context context;
    private final List<MyCommentBean.ListBean> listBeans;
    /**
     * A single URL buffer shared by every row and refilled on each picture tap, so it only ever
     * holds the last tapped comment's URLs.
     */
    private final ArrayList<String> list = new ArrayList<>();

    public ListViewProductCommentAddapter(Context context, List<MyCommentBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public MyCommentBean.ListBean getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row uses the layout's own sizes and not the
            // list's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_productcomment, null);
            viewHolder.ivPic = (convertView.findViewById(R.id.ivPic));
            viewHolder.tvName = (convertView.findViewById(R.id.tvName));
            viewHolder.gridView = (convertView.findViewById(R.id.gridView));
            viewHolder.tvTime = (convertView.findViewById(R.id.tvTime));
            viewHolder.tvContent = (convertView.findViewById(R.id.tvContent));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem(position) is a plain list lookup, so calling it once per field reads the same
        // comment each time.
        GlideImageLoader.loadImage(context, getItem(position).getUser_pic(), viewHolder.ivPic);
        viewHolder.tvName.setText(getItem(position).getUser_name());
        // The create date is turned into a String before formatting.
        viewHolder.tvTime.setText(TimeUtils.time("" + getItem(position).getCreate_date()));
        viewHolder.tvContent.setText(getItem(position).getEvaluate());
        // A fresh grid adapter on each bind, because a reused row's GridView may still hold
        // another comment's pictures.
        viewHolder.gridView.setAdapter(new CommentPicGridAdapter(context, getItem(position)));//图片
        // The outer position picks the comment, and position1 is the picture index inside the
        // grid. Tapping the third picture of row 4 sends row 4's URLs with start index 2.
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Clearing is needed because the list is a field: without it, URLs from earlier
                // taps would pile up and the index would point at the wrong picture.
                list.clear();
                for (int i = 0; i < getItem(position).getPiclist().size(); i++) {
                    list.add(getItem(position).getPiclist().get(i).getPic_url());
                }
                // The cast throws a ClassCastException if the adapter was built with a context
                // that is not an Activity.
                ImageBrowseActivity.start((Activity) context, list, position1, false);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvName;
        GridView gridView;
        TextView tvTime;
        TextView tvContent;
    }
}
