/*
 * Connects the network error dialog's two buttons to the loading activity. The first button
 * dismisses the dialog and requests the business type again; the second ends the process.
 */
package com.belsario.business.loading.controller;

import com.belsario.core.view.NetWorkDialog;

class RetryDialogListener implements NetWorkDialog.NetWorkDialogOnClickListener {

    final LoadingFun activity;

    RetryDialogListener(LoadingFun loadingFun) {
        activity = loadingFun;
    }

    @Override
    public void OnSettingClick() {//重试
        System.out.println("-----------------重试--------------------");
        activity.netWorkDialog.dismiss();
        activity.retryLoading();
    }

    @Override
    public void OnCancelClick() {//退出
        activity.killProcess();
    }
}
