/*
 * Reacts to a department tap in the sliding menu by switching the personnel list to that
 * department, dropping any keyword search and requesting the first page of results for it.
 */
package com.belsario.archives.business.archives.view;

import android.view.View;

import com.belsario.archives.business.archives.view.adapter.DepartmentAdapter.OnDepartmentClickListener;
import com.belsario.core.util.LogUtil;

/**
 * 点击选择部门
 *
 */
class DepartmentClickListener implements OnDepartmentClickListener {
    final PersonnelListPage page;

    DepartmentClickListener(PersonnelListPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(View view, int position) {
        //如果菜单打开
        if (page.slidingMenu.isMenuOpen()) {
            // Taps are only acted on while the menu is open; the keyword is reset so the new
            // department is listed without a search filter.
            page.keyword = "";
            page.departmentAdapter.setSelectedPosition(position);
            page.slidingMenu.toggle();
            page.personnel.clear();
            page.titleText = page.departments.get(position).getName();
            page.personnelButton.setText(page.titleText);
            page.departmentCode = page.departments.get(position).getId();
            LogUtil.log(page.logTag, "获取第一页*********部门选择********");
            page.queryPersonnel(page.departmentCode, page.keyword);
            // The query above fetched the first page, so paging continues from page 2.
            page.pageNumber = 2;
            page.searchEdit.setText(null);
            page.searchContainer.requestFocus();
        }
    }

}
