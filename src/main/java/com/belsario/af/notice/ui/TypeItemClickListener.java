/*
 * Reacts to a category picked in the fragment's popup: it stores the index, closes the popup,
 * marks the item and refreshes the page. Show and dismiss events are ignored.
 */
package com.belsario.af.notice.ui;

import com.belsario.core.view.TypeListPopupWindow;

class TypeItemClickListener implements TypeListPopupWindow.TypeListOnItemClickListener {
    
    final NoticeFragment outer;
    
    TypeItemClickListener(NoticeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onTypeListOnItemClick(int index) {
        
        // Stored first because refreshPage reads selectedIndex.
        this.outer.selectedIndex = index;
        this.outer.dismissTypePopup();
        this.outer.typePopup.setAdapterSelect(index);
        
        this.outer.refreshPage();
        
    }

    @Override
    public void onTypeListShow() {
        // 空实现
    }

    @Override
    public void onTypeListDismiss() {
        // 空实现
    }
}
