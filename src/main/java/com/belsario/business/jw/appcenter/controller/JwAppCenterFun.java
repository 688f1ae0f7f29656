/*
 * Holds the fixed app-center menu as two parallel arrays, one of titles and one of drawable ids,
 * and hands them out by index to a subclass that builds the real menu in loadMenu, which
 * reloadMenu calls.
 */
package com.belsario.business.jw.appcenter.controller;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;

/**
 * 教务模块功能
 *
 */
public abstract class JwAppCenterFun extends AppBaseActivity {
	
	/**
	 * 构造函数
	 */
	public JwAppCenterFun(){
		addView(this);
	}
	
	/**
	 * 功能标签
	 */
	String[] menuTitles = {
			"通知公告", 
			"成绩查询", 
			"课表查询", 
			"学生信息",
			"培养计划", 
			"考试安排"};
	/**
	 * 功能图标
	 */
	Integer[] menuIcons = {
			ResourceIds.Drawable.ico_tzgg,
			ResourceIds.Drawable.ico_query_results,
			ResourceIds.Drawable.ico_schedule_inquiry,
			ResourceIds.Drawable.ico_student_information,
			ResourceIds.Drawable.ico_curriculum_plan,
			ResourceIds.Drawable.ico_exam};
	/**
	 * 重载功能显示
	 */
	protected void reloadMenu(){
		this.loadMenu();
	}
	/**
	 * 获取功能总数
	 */
	public int getMenuCount(){
		// The count comes from the titles array only, so menuIcons must keep the same length and
		// order; an extra title would make getMenuIcon throw for its index.
		return menuTitles.length;
	}
	
	/**
	 * 获取指定功能标签
	 * @param position 功能编号
	 * @return 功能标签
	 */
	protected String getMenuTitle(int position) {
		return menuTitles[position];
	}  
	
	/**
	 * 获取指定功能图标资源
	 * @param position 功能编号
	 * @return 功能图标资源
	 */
	protected Integer getMenuIcon(int position){
		return menuIcons[position];
	}
	
	protected abstract void loadMenu();
}
