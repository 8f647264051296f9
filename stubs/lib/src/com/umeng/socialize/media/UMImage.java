// Stand-in for UMeng share's UMImage: a share thumbnail given as a resource id or an image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Object image;

    public UMImage(Context context, int resourceId) {
        image = resourceId;
    }

    public UMImage(Context context, String url) {
        image = url;
    }
}
