/*
 * Routes clicks from the fragment's title container, loading view and back button by comparing
 * view ids. The title opens the category popup once it exists, the loading view retries the
 * category load, and back finishes the hosting activity.
 */
package com.belsario.af.notice.ui;

import android.view.View;

class NoticeFragmentClickListener implements View.OnClickListener {
    
    final NoticeFragment outer;
    
    NoticeFragmentClickListener(NoticeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == outer.toptypeLayout.getId()){
            // 显示分类选择列表
            if (this.outer.typePopup != null) {
                this.outer.showTypePopup();
            }
        }else if(v.getId() == outer.loadingView.getId()){
            // 重新加载数据
            this.outer.loadNoticeTypes();
        }else if(v.getId() == outer.backButton.getId()){
            // 返回
            this.outer.getActivity().finish();
        }
    }
}
