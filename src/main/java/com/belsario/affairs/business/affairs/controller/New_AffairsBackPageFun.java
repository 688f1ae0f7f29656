/*
 * Back-page activity that only registers itself through pushActivity when constructed.
 */
package com.belsario.affairs.business.affairs.controller;

import com.belsario.affairs.business.AppBaseActivity;

/**
 * 回退页面
 */
public class New_AffairsBackPageFun extends AppBaseActivity{


	public New_AffairsBackPageFun(){
		pushActivity(this);
	}
	
	

}
