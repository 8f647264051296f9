/*
 * Listens for share results and passes a successful share on to a ShareResultListenser, but only
 * while the activity that started the share is still alive.
 */
package com.soldetia.app.common.utils.sharelogin;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果回调：分享成功时通知 ShareResultListenser
 */
public class ShareUtils implements UMShareListener {

    private final Activity activity;
    private final ShareResultListenser shareResultListenser;

    public ShareUtils(Activity activity, ShareResultListenser shareResultListenser) {
        this.activity = activity;
        this.shareResultListenser = shareResultListenser;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The listener is skipped while the activity is finishing, so it never acts on a closing
        // screen; with a null listener the result is ignored.
        if (shareResultListenser != null && !activity.isFinishing()) {
            shareResultListenser.onShareSucess(platform);
        }
    }

    public interface ShareResultListenser {
        void onShareSucess(SHARE_MEDIA share_media);
    }
}
