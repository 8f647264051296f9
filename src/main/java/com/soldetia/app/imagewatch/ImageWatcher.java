/*
 * Declares the callbacks an image viewer uses to create a loading view inside a parent, and to
 * start and stop it.
 */
package com.soldetia.app.imagewatch;

import android.view.View;
import android.view.ViewGroup;

/**
 * 图片查看器的加载视图接口
 */
public class ImageWatcher {

    public interface LoadingUIProvider {
        View initialView(ViewGroup parentLayout);

        void start(View loadView);

        void stop(View loadView);
    }
}
