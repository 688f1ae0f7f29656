/*
 * Opens the category page for the tapped person and passes the person's id under the "personId"
 * extra, closing the sliding menu first if it is open.
 */
package com.belsario.archives.business.archives.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击选择人员
 *
 */

class PersonnelItemClickListener implements AdapterView.OnItemClickListener {
    final PersonnelListPage page;

    PersonnelItemClickListener(PersonnelListPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.slidingMenu.closeIfOpen();
        // 跳转到人员详细信息界面
        Intent intent = new Intent(page, CategoryListPage.class);
        // The tapped position is used directly as an index into page.personnel.
        intent.putExtra("personId", page.personnel.get(position).getId());
        page.startActivity(intent);
    }

}
