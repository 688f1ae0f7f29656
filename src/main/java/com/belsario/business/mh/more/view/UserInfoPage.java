/*
 * Shows the current user's real name and account, read from the UserInfo singleton, and closes the
 * page from the top-bar back button or the hardware back key.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.more.controller.UserInfoFun;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 个人信息详情页面
 */
public class UserInfoPage extends UserInfoFun implements View.OnClickListener {

	private ImageView ivUserIco = null;
	private TextView tvName = null;
	private TextView tvNumber = null;
	private TextView tvDept = null;
	
	@Override
	protected void onCreate(Bundle arg0)
	{
		
		super.onCreate(arg0);
		init();
		
	}

	private void init()
	{
		
		// Called inside init so the layout exists before the findViewById lookups that follow.
		setContentView(ResourceIds.Layout.page_user_info);
		
		((CommonTopBackBar)this.findViewById(ResourceIds.Id.ctb_userinfo_page_top_bar)).setBackClickListener(this);
		
		ivUserIco = (ImageView)this.findViewById(ResourceIds.Id.iv_userinfo_user_ico);
		tvName = (TextView)this.findViewById(ResourceIds.Id.tv_userinfo_user_name);
		tvNumber = (TextView)this.findViewById(ResourceIds.Id.tv_userinfo_user_number);
		tvDept = (TextView)this.findViewById(ResourceIds.Id.tv_userinfo_dept_name);
		
		String str;
		// Both branches give the same text, so an empty real name leaves the name field blank.
		if(!UserInfo.getInstance().getRealName().equals("")){
			str = UserInfo.getInstance().getRealName() ;
		}else{
			str = "" ;
		}
		
		tvName.setText(str);
		// The account is shown exactly as UserInfo returns it.
		tvNumber.setText(UserInfo.getInstance().getAccount());
		
	}
	
	@Override
	public void onClick(View view)
	{
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() runs first, and the key is then still passed to super.onKeyDown, whose default
		// back handling also closes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
