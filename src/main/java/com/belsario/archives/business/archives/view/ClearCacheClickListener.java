/*
 * Click handler that wipes the saved search-keyword history: it removes the "cachedata" entry from
 * the page's cache store, empties both in-memory keyword lists and refreshes the keyword list
 * view.
 */
package com.belsario.archives.business.archives.view;

import android.view.View;

/**
 * 清除缓存数据事件
 *
 */
class ClearCacheClickListener implements View.OnClickListener {
    final PersonnelListPage page;

    ClearCacheClickListener(PersonnelListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.cacheStore.remove("cachedata");
        page.historyCopy.clear();
        page.cachedHistory.clear();
        page.searchAdapter.notifyDataSetChanged();
    }

}
