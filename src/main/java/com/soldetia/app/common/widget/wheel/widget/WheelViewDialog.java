/*
 * Lets the user pick one item from a list in a dialog and confirm with a button. setItems copies
 * the items and builds a matching list of labels, which the ArrayAdapter shows, and checks the
 * first row. The button reads the checked row, closes the dialog and passes the position and item
 * to the listener. The setters return this, so calls can be chained before show.
 */
package com.soldetia.app.common.widget.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.interfaces.NameIdAvailable;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择对话框：标题、可见 count 行的单选列表和一个确定按钮。
 * NameIdAvailable 的项显示 getName()，其他项显示 toString()。
 */
public class WheelViewDialog<T> implements View.OnClickListener {

    private final Dialog dialog;
    private final TextView tvTitle;
    private final ListView listView;
    private final TextView tvButton;
    /**
     * items and labels stay index-aligned: labels.get(i) is the text shown for items.get(i), which
     * lets onClick map a checked row back to its item.
     */
    private final List<T> items = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnDialogItemClickListener<T> onDialogItemClickListener;

    public WheelViewDialog(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_wheel_view);
        tvTitle = dialog.findViewById(R.id.tvWheelTitle);
        listView = dialog.findViewById(R.id.lvWheel);
        tvButton = dialog.findViewById(R.id.tvWheelButton);
        // The adapter shows the labels list itself, so refilling labels and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, labels);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        tvButton.setOnClickListener(this);
    }

    public WheelViewDialog<T> setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public WheelViewDialog<T> setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        labels.clear();
        for (T item : list) {
            // NameIdAvailable items show getName, and other items fall back to String.valueOf, so
            // a null item shows as "null".
            labels.add(item instanceof NameIdAvailable ? ((NameIdAvailable) item).getName() : String.valueOf(item));
        }
        adapter.notifyDataSetChanged();
        // Checking row 0 means that pressing the button without touching the list picks the first
        // item; with an empty list, no row is checked.
        if (!items.isEmpty()) {
            listView.setItemChecked(0, true);
        }
        return this;
    }

    public WheelViewDialog<T> setButtonText(String text) {
        tvButton.setText(text);
        return this;
    }

    public WheelViewDialog<T> setOnDialogItemClickListener(OnDialogItemClickListener<T> listener) {
        this.onDialogItemClickListener = listener;
        return this;
    }

    //标题栏和按钮的颜色
    public WheelViewDialog<T> setDialogStyle(int color) {
        tvTitle.setBackgroundColor(color);
        tvButton.setTextColor(color);
        return this;
    }

    //同时可见的行数
    public WheelViewDialog<T> setCount(int count) {
        int rowHeight = listView.getResources().getDimensionPixelSize(R.dimen.wheel_row_height);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: a 40px row height and a count of 5 give a 200px list, so five rows show and the
        // rest scroll.
        params.height = rowHeight * count;
        listView.setLayoutParams(params);
        return this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The position is read before the dialog is dismissed; when no row is checked it is
        // INVALID_POSITION, and the dialog closes without calling the listener.
        int position = listView.getCheckedItemPosition();
        dialog.dismiss();
        if (onDialogItemClickListener != null && position != AdapterView.INVALID_POSITION) {
            onDialogItemClickListener.onItemClick(position, items.get(position));
        }
    }

    public interface OnDialogItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
