package com.belsario.minuts.bussiness.minuts.view;

/**
 * 分享结果提示：与详情页相同
 */
class ShareCallback extends ShareResultListener {
    ShareCallback(AddMinutsActivity addMinutsActivity) {
        super(addMinutsActivity);
    }
}
