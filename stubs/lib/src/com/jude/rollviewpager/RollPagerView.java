// Stand-in for RollViewPager's RollPagerView: a ViewPager showing a LoopPagerAdapter's pages, with
// a dot hint view along its bottom and page taps reported to an OnItemClickListener.
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Unlike RollViewPager's RollPagerView, which plays its pages on a timer, this stub never turns a
 * page by itself: pages change only by swiping or setCurrentItem, and the dots follow each
 * onPageSelected.
 */
public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    private ColorPointHintView hintView;
    private LoopPagerAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint();
            }
        });
    }

    public void setHintView(ColorPointHintView view) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showHint();
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // Starts in the middle so that the pages can be swiped round both ways.
        viewPager.setCurrentItem(adapter.getCount() / 2 - adapter.getCount() / 2 % Math.max(1, adapter.getRealCount()), false);
        showHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void onPageClicked(int realPosition) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(realPosition);
        }
    }

    private void showHint() {
        if (hintView != null && adapter != null && adapter.getRealCount() > 0) {
            if (hintView.getChildCount() != adapter.getRealCount()) {
                hintView.initView(adapter.getRealCount());
            }
            hintView.setCurrent(viewPager.getCurrentItem() % adapter.getRealCount());
        }
    }
}
