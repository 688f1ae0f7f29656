package com.belsario.business.mh.myportal.view;

import android.content.Intent;
import android.widget.Toast;

import com.belsario.archives.business.archives.a.InformationModule;
import com.belsario.archives.business.archives.c.InformationCallback;
import com.belsario.archives.business.archives.view.CategoryListPage;

import java.util.ArrayList;

/**
 * 我的档案：取到本人档案目录即打开档案页面，无目录或失败时提示无权限
 */
class ArchivesCallback implements InformationCallback {
	final New_MyportalPage page;

	ArchivesCallback(New_MyportalPage page) {
		this.page = page;
	}

	@Override
	public void onInformationLoaded(ArrayList<InformationModule> categories) {
		page.progressDialog.dismiss();
		if (categories == null || categories.size() == 0) {
			Toast.makeText(page, "暂无权限", Toast.LENGTH_SHORT).show();
		} else {
			page.startActivity(new Intent(page, CategoryListPage.class));
		}
	}

	@Override
	public void onFailure3(String message) {
		page.progressDialog.dismiss();
		Toast.makeText(page, "暂无权限", Toast.LENGTH_SHORT).show();
	}
}
