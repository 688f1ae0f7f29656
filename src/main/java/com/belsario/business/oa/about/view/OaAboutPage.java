/*
 * Shows the about screen with a back action and the app version. onCreate sets the layout,
 * registers the page through addView and then fills the views. The version line is a string
 * resource followed by getVersionName(). The back key calls backView() and then still runs the
 * default key handling.
 */
package com.belsario.business.oa.about.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.oa.about.controller.OaAboutFun;
import com.belsario.core.view.CommonTopBackBar;

/**关于信息页面
 * 
 */
public class OaAboutPage extends OaAboutFun {
	
	private TextView versionText=null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.oa_page_about);
		addView(this);
		initViews();
	}
	
	private void initViews() {
		((CommonTopBackBar)findViewById(ResourceIds.Id.ctb_oa_about_top_bar)).setBackClickListener(this);
		
		versionText =  (TextView) findViewById(ResourceIds.Id.tv_oa_about_version);
		
		// The prefix and the version name are joined directly, with no separator added here.
		versionText.setText(getResources().getString(ResourceIds.StringIds.str_tv_aboutinfo_oa)+getVersionName());
		
	}


	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// There is no return here, so super.onKeyDown still runs after backView().
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
}
