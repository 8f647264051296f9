/*
 * A ViewPager that turns an IllegalArgumentException, thrown while it decides whether to intercept
 * a touch, into a plain "don't intercept", so multi-touch gestures on its pages do not crash the
 * app.
 */
package com.soldetia.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放缩图片时 ViewPager 会因多点触控抛出 IllegalArgumentException，这里吞掉它
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false lets the touch go on to the child view, so the gesture still reaches
            // the image.
            return false;
        }
    }
}
