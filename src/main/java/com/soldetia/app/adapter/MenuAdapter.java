/*
 * Drives a category menu over GoodsTypeListBean items and highlights the single row whose position
 * equals selectItem. To move the highlight, callers call setSelectItem and then refresh the list,
 * because the setter only stores the index. getView reuses rows through a ViewHolder and paints
 * every row in either the selected style or the unselected style.
 */
package com.soldetia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.ClassificationBean;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<ClassificationBean.GoodsTypeListBean> classificationBeans;
    /**
     * Starts at 0, so the first category is highlighted. Any value outside 0 to count minus 1
     * leaves no row highlighted.
     */
    private int selectItem = 0;

    public MenuAdapter(Context context, List<ClassificationBean.GoodsTypeListBean> classificationBeans) {
        this.classificationBeans = classificationBeans;
        this.context = context;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Does not notify the list; rows keep their old colours until the caller asks the list to
     * redraw.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return classificationBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return classificationBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_menu, null);
            viewHolder.tv_name = (convertView.findViewById(R.id.item_name));
            viewHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background, the text colour and the indicator, because a reused
        // view keeps whatever style its previous row had. Setting only one branch would leave
        // stale highlights.
        if (position == selectItem) {
            viewHolder.tv_name.setBackgroundColor(Color.WHITE);
            viewHolder.view.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.themeColor));
        } else {
            viewHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.background));
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.textColor6));
            // INVISIBLE keeps the indicator's space, so selected and unselected rows lay out the
            // same.
            viewHolder.view.setVisibility(View.INVISIBLE);
        }
        viewHolder.tv_name.setText(classificationBeans.get(position).getGoods_type_name());
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_name;
        private View view;
    }
}
