/*
 * Uploads images one at a time. upload sends the image at index urls.size(). Each success stores
 * the returned URL on that ImageData, appends it to urls and calls upload again, so urls keeps the
 * order of images. Once every image is done, the listener gets all the URLs plus the position
 * given at construction. Any failure calls UpLoadFail, and no further images are sent.
 */
package com.soldetia.app.common.utils;

import android.content.Context;

import com.soldetia.app.bean.ImageData;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.MyError;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.widget.TipsDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 逐张上传图片：全部成功后把网络地址按原顺序交给 UpLoadSuccess，任一张失败就 UpLoadFail
 */
public class ImageUpload {
    private final Context context;
    private final ArrayList<ImageData> images;
    private final int position;
    private final UpLoadImageListener listener;
    private final ArrayList<String> urls = new ArrayList<>();

    public ImageUpload(Context context, ArrayList<ImageData> images, int position, UpLoadImageListener listener) {
        this.context = context;
        this.images = images;
        this.position = position;
        this.listener = listener;
    }

    public void upload() {
        // An empty list succeeds at once with an empty urls list. Calling upload again after a
        // failure resumes at the image that failed, since urls is kept.
        if (urls.size() == images.size()) {
            listener.UpLoadSuccess(urls, position);
            return;
        }
        final ImageData imageData = images.get(urls.size());
        RequestClient.getInstance().uploadFiles(new File(imageData.getPath()), MediaType.parse("image/jpeg"), new Callback<HttpResult<String[]>>() {
            @Override
            public void onResponse(Call<HttpResult<String[]>> call, Response<HttpResult<String[]>> response) {
                HttpResult<String[]> body = response.body();
                // Success needs an HTTP 2xx status, a body with code 0 and at least one returned
                // URL. Only data[0] is used, because each request carries a single file.
                if (response.isSuccessful() && body != null && body.code == 0 && body.data != null && body.data.length > 0) {
                    imageData.setUrl(body.data[0]);
                    urls.add(body.data[0]);
                    upload();
                } else {
                    new TipsDialog(context).showDialog(body != null ? body.msg : "图片上传失败");
                    listener.UpLoadFail();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String[]>> call, Throwable t) {
                MyError.Companion.showError(t, context);
                listener.UpLoadFail();
            }
        });
    }

    public interface UpLoadImageListener {
        void UpLoadSuccess(ArrayList<String> urls, int position);

        void UpLoadFail();
    }
}
