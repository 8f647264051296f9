/*
 * Horizontal row of dot images that marks one selected item out of a count. reset rebuilds the
 * dots, and select only swaps their images, so select depends on an earlier reset with more than
 * one item.
 */
package com.soldetia.app.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {
    private final int size;
    private final List<ImageView> dotList = new ArrayList<>();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Converts 6 dp to pixels with rounding: density 2.0 gives 12 px and 2.75 gives 17 px.
        // This one size sets dot width, height, gap and left padding.
        size = (int) ((6 * dm.density) + 0.5);
        setPadding(size, 0, 0, 0);
    }

    public void reset(int count, int selected, int normalIcon, int selectedIcon) {
        count = count < 0 ? 0 : count;
        // Clamping to count, not count-1, means a selected value equal to count matches no dot, so
        // every dot shows the normal icon.
        selected = selected > count ? count : selected;
        dotList.clear();
        removeAllViews();

        // Zero or one item adds no dots, which leaves dotList empty and makes select a no-op.
        if (count > 1) {
            LayoutParams layoutParams = new LayoutParams(size, size);
            layoutParams.setMargins(0, 0, size, 0);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setLayoutParams(layoutParams);
                dot.setImageResource(i == selected ? selectedIcon : normalIcon);
                dotList.add(dot);
                addView(dot);
            }
        }
    }

    public void select(int selected, int normalIcon, int selectedIcon) {
        if (dotList.size() == 0) return;
        // Wraps the index, so with 5 dots, selected 7 highlights dot 2; a negative index
        // highlights none.
        selected = selected % dotList.size();
        for (int i = 0; i < dotList.size(); i++) {
            ImageView dot = dotList.get(i);
            dot.setImageResource(i == selected ? selectedIcon : normalIcon);
        }
    }
}
