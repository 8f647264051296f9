/*
 * Adds a gap of space pixels under every RecyclerView item except the last, and paints that gap.
 * getItemOffsets reserves the room and onDraw fills the same strip below each visible child, so
 * both use the same last-item test.
 */
package com.soldetia.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间隔（像素）并用指定颜色填充，最后一项下面没有间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int space;

    public SpaceItemDecoration(Context context) {
        // Gaps start fully transparent and show the background until setSpaceColor is called;
        // space starts at 0, so there is no gap until setSpace is called.
        paint.setColor(0x00000000);
    }

    public SpaceItemDecoration setSpace(int space) {
        this.space = space;
        return this;
    }

    public SpaceItemDecoration setSpaceColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items, positions 0 to 3 get space pixels at the bottom and position 4
        // gets 0.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? space : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // The strip runs between the parent's left and right padding and is space pixels
                // tall, starting at the child's bottom.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + space, paint);
            }
        }
    }
}
