/*
 * A drop-down popup holding a white ListView of icon-and-label rows built from two parallel
 * arrays. Row clicks go straight to the AdapterView.OnItemClickListener passed in, which receives
 * the row position. showPopupWindow opens and closes the popup below an anchor view.
 */
package com.soldetia.app.common.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldetia.app.R;

/**
 * 右上角的更多菜单：每项一个图标和文字，点击交给 OnItemClickListener
 */
public class MenuPopwindow extends PopupWindow {

    private final Activity activity;

    /**
     * labels and iconRes are read at the same index, so iconRes needs at least labels.length
     * entries.
     */
    public MenuPopwindow(Activity activity, final String[] labels, final int[] iconRes, AdapterView.OnItemClickListener onItemClickListener) {
        super(activity);
        this.activity = activity;
        ListView listView = new ListView(activity);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return labels.length;
            }

            @Override
            public Object getItem(int position) {
                return labels[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are inflated once and then reused through convertView; the icon and the
                // text are both set on every call, so a reused row never keeps an old item's
                // content.
                if (convertView == null) {
                    convertView = LayoutInflater.from(MenuPopwindow.this.activity).inflate(R.layout.item_menu_popwindow, parent, false);
                }
                ((ImageView) convertView.findViewById(R.id.ivMenuIcon)).setImageResource(iconRes[position]);
                ((TextView) convertView.findViewById(R.id.tvMenuLabel)).setText(labels[position]);
                return convertView;
            }
        });
        listView.setOnItemClickListener(onItemClickListener);
        listView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        setContentView(listView);
        setWidth(activity.getResources().getDimensionPixelSize(R.dimen.menu_popwindow_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with outside touches allowed and a background drawable, lets a tap
        // outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    //显示在 anchor 的下方
    public void showPopupWindow(View anchor) {
        // Called while the popup is open, this closes it instead of showing it again, so one menu
        // button can both open and close it.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
