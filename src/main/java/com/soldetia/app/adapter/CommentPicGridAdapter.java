/*
 * Feeds a grid with the picture URLs of one comment entry, one cell per element of the entry's
 * picture list. Each cell loads its image through GlideImageLoader into a reused layout.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldetia.app.R;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.common.utils.GlideImageLoader;

public class CommentPicGridAdapter extends BaseAdapter {
    private final MyCommentBean.ListBean listBean;
    private final Context context;

    public CommentPicGridAdapter(Context context, MyCommentBean.ListBean listBean) {
        this.listBean = listBean;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The count is read from the bean's picture list on every call, so the grid shows its
        // current size once the adapter is refreshed.
        return listBean.getPiclist().size();
    }

    @Override
    public String getItem(int position) {
        return listBean.getPiclist().get(position).getPic_url();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell already carries its ViewHolder as its tag, so only a newly inflated cell
        // needs the findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gridviewsqure, null);
            holder.ivPic = convertView.findViewById(R.id.ivPic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is loaded on every bind, recycled cells included, so a reused view's old
        // picture is replaced.
        GlideImageLoader.loadImage(context, getItem(position), holder.ivPic);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
    }
}
