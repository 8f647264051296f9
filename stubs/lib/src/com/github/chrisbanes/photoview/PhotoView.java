// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): an ImageView that shows its
// image and reports a tap with the tapped point as fractions of the view's width and height.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    private float tapX;
    private float tapY;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoTap(PhotoView.this, tapX, tapY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapX = getWidth() > 0 ? event.getX() / getWidth() : 0;
        tapY = getHeight() > 0 ? event.getY() / getHeight() : 0;
        return super.onTouchEvent(event);
    }
}
