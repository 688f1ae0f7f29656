/*
 * On a search-button click with non-empty box text, clears old results, records searchKey in the
 * history and cache if new, then queries personnel for the department; empty text shows a toast.
 */
package com.belsario.archives.business.archives.view;

import android.view.View;
import android.widget.Toast;

/**
 * 搜索点击事件
 *
 */
class SearchClickListener implements View.OnClickListener {
    final PersonnelListPage page;

    SearchClickListener(PersonnelListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 取出输入的关键字
        if (page.searchEdit.getText().toString() != null && !"".equals(page.searchEdit.getText().toString())) {
            // 清空上次搜索结果
            page.personnel.clear();
            // A null searchKey becomes empty, so the history never holds null.
            if (page.searchKey == null) {
                page.searchKey = "";
            }
            // Duplicates are skipped, so the cache is rewritten only when the history grows.
            if (!page.historyCopy.contains(page.searchKey)) {
                page.historyCopy.add(page.searchKey);
                page.cacheStore.put("cachedata", page.historyCopy);
            }
            page.keyword = page.searchKey;
            // 搜索关键字开始查询
            page.queryPersonnel(page.departmentCode, page.keyword);
            // Same reset as after a history-keyword tap.
            page.pageNumber = 2;
        } else {
            Toast.makeText(page, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
        }
    }

}
