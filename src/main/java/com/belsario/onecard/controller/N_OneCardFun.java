package com.belsario.onecard.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * 一卡通（新版）控制类
 */
public class N_OneCardFun extends FragmentActivity {

	/** 屏幕宽度（像素），菜单图标按它的 1/10 显示 */
	public int getCurrentTab(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
