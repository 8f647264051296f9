/*
 * Supplies the loading indicator for ImageWatcher: an ImageView showing the dice_action drawable,
 * centered in its parent. start plays the drawable's animation and shows the view; stop halts the
 * animation and hides it.
 */
package com.soldetia.app.imagewatch;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soldetia.app.R;

public class CustomLoadingUIProvider implements ImageWatcher.LoadingUIProvider {

    private final FrameLayout.LayoutParams lpCenterInParent = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );

    @Override
    public View initialView(ViewGroup parentLayout) {
        ImageView loading = new ImageView(parentLayout.getContext());
        // One layout-params object is shared by every view this provider creates, so setting
        // gravity here centers each of them.
        lpCenterInParent.gravity = Gravity.CENTER;
        loading.setLayoutParams(lpCenterInParent);
        loading.setImageResource(R.drawable.dice_action);
        return loading;
    }

    /**
     * start and stop expect the view returned by initialView, because they cast it to ImageView
     * and its drawable to AnimationDrawable.
     */
    @Override
    public void start(View loadView) {
        loadView.setVisibility(View.VISIBLE);
        ((AnimationDrawable)((ImageView)loadView).getDrawable()).start();
    }

    @Override
    public void stop(View loadView) {
        ((AnimationDrawable)((ImageView)loadView).getDrawable()).stop();
        loadView.setVisibility(View.GONE);
    }
}
