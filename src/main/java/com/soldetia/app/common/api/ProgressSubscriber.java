package com.soldetia.app.common.api;

import android.content.Context;

import com.soldetia.app.common.widget.ProgressDialog;

import rx.Subscriber;

/**
 * Shows a progress dialog while the request runs (unless showDialog is false or there is no
 * context) and shows errors through MyError. onFinish runs after an error or completion.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private final Context context;
    private final boolean showDialog;
    private ProgressDialog progressDialog;

    public ProgressSubscriber(Context context) {
        this(context, true);
    }

    public ProgressSubscriber(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        if (showDialog && context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
        }
    }

    private void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (context != null) {
            MyError.Companion.showError(e, context);
        } else {
            e.printStackTrace();
        }
        onFinish();
    }

    @Override
    public void onNext(T t) {
    }

    public void onFinish() {
    }
}
