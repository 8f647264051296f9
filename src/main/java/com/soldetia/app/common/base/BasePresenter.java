package com.soldetia.app.common.base;

import android.content.Context;

import com.soldetia.app.common.api.RequestClient;

/**
 * Base of the presenters: keeps the context for the progress dialogs and the shared client.
 * The context may be null (then no dialog is shown).
 */
public class BasePresenter {
    protected Context mContext;
    protected RequestClient mRequestClient = RequestClient.getInstance();

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public RequestClient client() {
        return mRequestClient;
    }
}
