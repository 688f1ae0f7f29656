/*
 * Shows the about screen. onCreate inflates its layout, registers the activity with addView, makes
 * this activity the top bar's back listener, and sets the version label to a resource string
 * followed by getAppVersionName().
 */
package com.belsario.business.newoa.set.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.newoa.set.controller.NewOaAboutFun;
import com.belsario.core.view.CommonTopBackBar;

public class NewOaAboutPage extends NewOaAboutFun {

	private TextView versionText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_page_about);
		addView(this);
		
		initViews();
	}
	
	private void initViews(){
		CommonTopBackBar backBar = (CommonTopBackBar)findViewById(R.id.ctb_oa_about_top_bar);
		backBar.setBackClickListener(this);
		versionText = (TextView)findViewById(R.id.tv_oa_about_version);
		versionText.setText(getResources().getString(R.string.str_tv_aboutinfo_oa) + getAppVersionName());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backView();
		}
		// Back still reaches the default handler after backView(), so the key is not consumed
		// here.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
