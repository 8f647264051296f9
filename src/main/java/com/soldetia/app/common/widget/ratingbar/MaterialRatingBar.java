/*
 * A RatingBar fixed to five stars rated in whole steps, with its own listener interface that
 * reports this bar and the rating.
 */
package com.soldetia.app.common.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 五星评分条，按整颗星打分
 */
public class MaterialRatingBar extends RatingBar {

    public MaterialRatingBar(Context context) {
        this(context, null);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        // The star count and step are set after super, so they replace any values from XML; the
        // one-argument constructor reaches here with null attrs.
        super(context, attrs, android.R.attr.ratingBarStyle);
        setNumStars(5);
        setStepSize(1);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener onRatingChangeListener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The fromUser flag is dropped, so the listener cannot tell a user's touch from a
                // setRating call; each call replaces the previous listener.
                onRatingChangeListener.onRatingChanged(MaterialRatingBar.this, rating);
            }
        });
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(MaterialRatingBar ratingBar, float rating);
    }
}
