/*
 * Applies a category load result to the NoticeFragment. A non-empty list replaces the fragment's
 * categories, resets the selection to the first item, rebuilds the popup, hides the loading view
 * and refreshes the page. An empty or null list is handled as an error.
 */
package com.belsario.af.notice.ui;

import android.view.View;

import com.belsario.af.b.model.TabItem;
import com.belsario.af.notice.task.NoticeTypeCallback;
import com.belsario.core.view.TypeListPopupWindow;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.List;

class NoticeTypeCallbackAdapter implements NoticeTypeCallback {
    
    final NoticeFragment outer;
    
    NoticeTypeCallbackAdapter(NoticeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(WebServiceConnector from, List<TabItem> rs) {
        if (rs != null && rs.size() > 0) {
            
            // With a single category the title is neither clickable nor marked with an arrow,
            // since there is nothing to choose.
            if(rs.size() == 1) {
                // 唯一分类时隐藏箭头
                outer.arrowView.setVisibility(View.GONE);
                this.outer.toptypeLayout.setClickable(false);
            }else {
                outer.arrowView.setVisibility(View.VISIBLE);
                this.outer.toptypeLayout.setClickable(true);
            }
            
            outer.noticeTypes = rs;
            outer.selectedIndex = 0;
            
            // 初始化该页面
            this.outer.typePopup = new TypeListPopupWindow(this.outer.toptypeLayout, this.outer.context, this.outer.typeItemClickListener);
            this.outer.typePopup.createPop(TabItem.getNames(rs));
            this.outer.typePopup.setAdapterSelect(0);
            // The pager is made visible before refreshPage reloads it.
            this.outer.hideLoading();
            this.outer.refreshPage();
            
        }else {
            onError(from, "");
        }
        
    }

    @Override
    public void onError(WebServiceConnector from, String status) {
        // Disabling the title stops the popup from opening while categories are unavailable. The
        // loading view shows the status and can be tapped to retry.
        this.outer.toptypeLayout.setClickable(false);
        this.outer.showLoading(status, false);
    }
}
