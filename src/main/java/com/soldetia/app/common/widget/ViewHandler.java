package com.soldetia.app.common.widget;

import android.view.View;

/**
 * Callback that receives a view together with an integer tag.
 */
public interface ViewHandler {

	public void handleView(int viewTag, View view);
}
