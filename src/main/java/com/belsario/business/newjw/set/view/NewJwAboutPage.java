/*
 * Shows an about screen with a back button, a title and a version label. Creation asks for no
 * title bar, inflates the layout, registers the activity through addView and then wires the views.
 * The version label keeps its layout text and appends the installed package's version name.
 */
package com.belsario.business.newjw.set.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.ResourceIds.StringIds;
import com.belsario.core.util.LogUtil;

public class NewJwAboutPage extends AppBaseActivity implements View.OnClickListener {
	private ImageButton backButton = null;
	private TextView versionText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.newjw_page_about);
		addView(this);
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(Id.btn_common_back);
		backButton.setOnClickListener(this);
		TextView titleTextview = (TextView) findViewById(Id.tv_common_back_title);
		titleTextview.setText(getString(StringIds.str_tv_about));
		versionText = (TextView) findViewById(Id.tv_about_version);
		// Appends rather than replaces, so the layout text works as a prefix: a label reading
		// "Version " with versionName "2.3" shows "Version 2.3".
		versionText.setText(versionText.getText() + getVersionName());
	}

	public String getVersionName() {
		String version = "";
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			LogUtil.log("", e.getMessage());
		}
		return version;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == Id.btn_common_back) {
			backView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs, and then the event still goes to the superclass, so the base activity's
		// own back handling happens as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
