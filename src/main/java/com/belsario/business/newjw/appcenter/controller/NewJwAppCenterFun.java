package com.belsario.business.newjw.appcenter.controller;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;

/**
 * 新教务应用中心功能
 */
public abstract class NewJwAppCenterFun extends AppBaseActivity {

	/** 功能标签（第4项为课表） */
	private String[] titles = { "通知公告", "成绩查询", "考试安排", "课表查询", "学生信息", "培养计划" };
	/** 功能图标 */
	private Integer[] icons = { ResourceIds.Drawable.ico_tzgg, ResourceIds.Drawable.ico_query_results,
			ResourceIds.Drawable.ico_exam, ResourceIds.Drawable.ico_schedule_inquiry,
			ResourceIds.Drawable.ico_student_information, ResourceIds.Drawable.ico_curriculum_plan };

	public NewJwAppCenterFun() {
		addView(this);
	}

	/** 加载功能菜单 */
	protected void initMenu() {
		populateMenu();
	}

	public int getItemCount() {
		return titles.length;
	}

	protected String getTitle(int position) {
		return titles[position];
	}

	protected Integer getIcon(int position) {
		return icons[position];
	}

	protected abstract void populateMenu();
}
