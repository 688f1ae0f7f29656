/*
 * Handles taps in a category grid: it reads the category index from the grid's tag and the item
 * from the click id, and records the tap with an IntroTask. APP_APPLICATION entries launch an
 * external app or offer to download it, and every other link goes to the fragment's
 * onAppItemClick.
 */
package com.belsario.business.mh.appcenter.view.nac;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.R;
import com.belsario.business.Introduction.IntroTask;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.NetWorkDialog;

import java.util.ArrayList;

/**
 * 监听应用点击事件，判断点击的应用是否第三方应用 
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {

	final AppCenterItemFragment fragment;
	private final ArrayList src;

	AppItemClickListener(AppCenterItemFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.src = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The parent's tag is the category index set in showItems, and id is used as the item
		// position throughout.
		String link = ((AppCategory) src.get((Integer) parent.getTag())).getItemLink((int) id);
		try{
			// Any exception from the IntroTask is printed and ignored, so the tap is still
			// handled.
			new IntroTask(fragment.context, (int) id+"", SharedPrefs.getToken(fragment.context.getApplicationContext()), AppUtil.getBaseUrl(fragment.context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		}catch(Exception e){e.printStackTrace();}
		if (link.equals("APP_APPLICATION")) {
			fragment.downloadUri = ((AppCategory) src.get((Integer) parent.getTag())).getItemImageUrl((int) id);
			fragment.downloadPackage = ((AppCategory) src.get((Integer) parent.getTag())).getItemIconName((int) id);
			fragment.downloadFileName = ((AppCategory) src.get((Integer) parent.getTag())).getItemBadge((int) id);
			fragment.apkName = ((AppCategory) src.get((Integer) parent.getTag())).getItemTitle((int) id);

			// Without a download URI or package name, the entry is passed on as an ordinary item.
			if (fragment.downloadUri == null || fragment.downloadPackage == null || "".equals(fragment.downloadUri) || "".equals(fragment.downloadPackage)) {
				fragment.onAppItemClick((Integer) parent.getTag(), id, src);
			} else {
				try {
					PackageManager pm = fragment.context.getPackageManager();
					Intent in = new Intent();
					in = pm.getLaunchIntentForPackage(fragment.downloadPackage);
					// getLaunchIntentForPackage returns null for an app that is not installed, so
					// this putExtra throws and the catch offers the download.
					in.putExtra("msg", UserInfo.getInstance(fragment.context).getAccount());
					fragment.startActivity(in);
				} catch (Exception e) {// 安装软件
					// A dialog is built only when none is held, and the fragment receives its
					// clicks and key events.
					if (fragment.dialog == null) {
						fragment.dialog = new NetWorkDialog(fragment.context, R.style.MyDialog);
						fragment.dialog.setNetWorkDialogOnClickListener(fragment);
						fragment.dialog.setNetWorkDialogOnKeyDownListener(fragment);
						fragment.dialog.setSelectorText("下载", "取消");
						fragment.dialog.showNetWorkDialog("是否下载 " + fragment.apkName + " ?");
					}
				}
			}
		} else {
			fragment.onAppItemClick((Integer) parent.getTag(), id, src);
		}

	}
}
