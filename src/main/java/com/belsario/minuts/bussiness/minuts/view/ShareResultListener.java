/*
 * Reports the outcome of a social share with a short toast. Success and error each show a message,
 * while start and cancel do nothing. Any AppBaseActivity can serve as the context for its toasts.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.widget.Toast;

import com.belsario.AppBaseActivity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final AppBaseActivity activity;
    ShareResultListener(AppBaseActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // 开始分享
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();

    }

    /**
     * A cancelled share shows no toast.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

}
