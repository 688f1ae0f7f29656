/*
 * Shows the about screen: it loads the about layout, sends the top bar's back action to this
 * activity and appends the installed version name to the version label's existing text.
 */
package com.belsario.business.jw.more.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.CommonTopBackBar;

public class JwAboutPage extends AppBaseActivity {
	private TextView versionText = null;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView(){
		// Registers with the base activity before the layout is set.
		this.addView(this);
		this.setContentView(ResourceIds.Layout.jw_page_about);
		CommonTopBackBar commonTopBackBar = (CommonTopBackBar) this
				.findViewById(ResourceIds.Id.ctb_jw_about_top_bar);
		commonTopBackBar.setBackClickListener(this);

		versionText = (TextView) this
				.findViewById(ResourceIds.Id.tv_about_version);
		// Appends rather than replaces, so the label text from the layout stays as the prefix. An
		// empty string is appended when the version cannot be read.
		versionText.setText(versionText.getText().toString() + getVersionName());
	}
	/**
	 * @return 当前应用的版本名称
	 */
	public String getVersionName() {
		String versionName = "";
		PackageManager pm = this.getPackageManager();
		try {
			// Flag 0 requests no extra package details; only versionName is used.
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			LogUtil.error("", e.getMessage());
		}
		return versionName;
	}
	 @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // backView runs first, and the event is still passed on to the default key handling.
		    if(keyCode== event.KEYCODE_BACK){
				backView();
			}
		return super.onKeyDown(keyCode, event);	  
	  }
	 @Override
	   protected void onDestroy() {
	        super.onDestroy();
	    }
}
