/*
 * Shows the pictures attached to one product evaluation in a grid and hides the layout's name
 * text. Tapping a cell gathers every picture URL of the evaluation into a shared list and opens
 * ImageBrowseActivity at the tapped position. The browser thus receives all of that evaluation's
 * pictures at once.
 */
package com.soldetia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.ProductBean;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.widget.SquareImageView;
import com.soldetia.app.ui.activity.ImageBrowseActivity;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    private final ProductBean.EvaluateBean evaluateBean;
    private final Context context;
    /**
     * This buffer is reused for the browser. It is cleared and refilled on each tap, so it holds
     * the full URL list in grid order.
     */
    private  final ArrayList<String>strings=new ArrayList<>();

    public GridViewAdapter(Context context, ProductBean.EvaluateBean evaluateBean) {
        this.evaluateBean = evaluateBean;
        this.context = context;
    }


    @Override
    public int getCount() {
        return evaluateBean.getPiclist().size();
    }

    @Override
    public String getItem(int position) {
        return evaluateBean.getPiclist().get(position).getPic_url();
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
            convertView = View.inflate(context, R.layout.recy_item_wanju2, null);
            holder.ivPic = convertView.findViewById(R.id.ivPic);
            holder.tvName = convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name label is hidden on every bind, so recycled cells never show it.
        holder.tvName.setVisibility(View.GONE);
        GlideImageLoader.loadImage(context, getItem(position), holder.ivPic);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                strings.clear();
                for(int i = 0; i< evaluateBean.getPiclist().size(); i++){
                    strings.add(evaluateBean.getPiclist().get(i).getPic_url());
                }
                // The cast requires the adapter to be built with an Activity context. The tapped
                // position is the start index, so the third cell opens the browser at index 2.
                ImageBrowseActivity.start((Activity) context, strings, position, false);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        SquareImageView ivPic;
        TextView tvName;
    }
}
