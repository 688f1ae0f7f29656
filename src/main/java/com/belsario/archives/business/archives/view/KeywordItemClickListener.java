/*
 * Handles a tap on a cached search keyword: that entry becomes the keyword, shown personnel are
 * cleared and re-queried for the current department, and the search box shows it.
 */
package com.belsario.archives.business.archives.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索缓存关键字事件
 *
 */
class KeywordItemClickListener implements AdapterView.OnItemClickListener {
    final PersonnelListPage page;

    KeywordItemClickListener(PersonnelListPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        page.keyword = page.historyCopy.get(position);
        page.personnel.clear();
        page.queryPersonnel(page.departmentCode, page.keyword);
        // Reset after each new query, as the search button also does.
        page.pageNumber = 2;
        page.searchEdit.setText(page.keyword);
    }

}
