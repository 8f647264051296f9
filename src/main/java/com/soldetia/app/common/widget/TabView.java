/*
 * Holds one bottom tab's icon and label views, two icon resources and two colors, and switches
 * between the selected and the normal look when asked.
 */
package com.soldetia.app.common.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 底部导航的一个标签：选中与未选中时切换图标和文字颜色
 */
public class TabView {
    private ImageView imageView;
    private TextView textView;
    private int normalIcon, selectedIcon;
    private int normalColor, selectedColor;

    /**
     * Call setView before clickOn or clickIn, since they use the views without a null check; icons
     * and colors stay 0 until they are set.
     */
    public void setView(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }

    public void setIcon(int normalIcon, int selectedIcon) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }

    public void setTextColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    //选中
    public void clickOn() {
        imageView.setImageResource(selectedIcon);
        textView.setTextColor(selectedColor);
    }

    //取消选中
    public void clickIn() {
        imageView.setImageResource(normalIcon);
        textView.setTextColor(normalColor);
    }
}
