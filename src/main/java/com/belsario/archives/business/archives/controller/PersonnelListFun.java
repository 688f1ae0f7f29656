/*
 * Base activity for the personnel search screen that loads departments and pages of personnel,
 * keeps the paging state, and forwards each result or failure to abstract show methods implemented
 * by a subclass. loadDepartments leads to onArchivesDpLoaded and showDepartments. queryPersonnel
 * asks for the first page, and loadPersonnelPage asks for later pages only while the paging check
 * passes, otherwise calling showEnd. Each personnel response stores its total count and maxPage
 * for that check, and onFailure resets them and clears hasNext, so later scrolling ends in
 * showEnd.
 */
package com.belsario.archives.business.archives.controller;

import android.util.DisplayMetrics;

import com.belsario.AppBaseActivity;
import com.belsario.archives.business.archives.a.ArchivesDp;
import com.belsario.archives.business.archives.a.Person2;
import com.belsario.archives.business.archives.c.ArchivesDpCallback;
import com.belsario.archives.business.archives.c.PersonPageCallback;
import com.belsario.archives.business.archives.c.a.ArchivesDpTask;
import com.belsario.archives.business.archives.c.a.PersonnelSearchTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;

public abstract class PersonnelListFun extends AppBaseActivity implements ArchivesDpCallback,
		PersonPageCallback {
	/**
	 * totalRecords and maxPage hold the counts from the last onPersonsLoaded call. Their starting
	 * values 0 and -1, also restored by onFailure, make the check 0 > -1 pass, so only hasNext
	 * decides the first paging call.
	 */
	private int totalRecords = 0;
	private int maxPage = -1;
	/**
	 * Public so the screen can re-enable paging; in this class only onFailure clears it.
	 */
	public boolean hasNext = true;
	public PersonnelListFun() {
		super();
		addView(this);
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		return mScreenWidth;
	}

	public int getMenuWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The menu width is 27 percent of the screen width, truncated: 1080 px gives 291.
		int menuWidth = (int) (dm.widthPixels * 0.27);
		return menuWidth;
	}

	
	/**
	 *	描述：加载部门
	 */
	protected void loadDepartments() {
		new ArchivesDpTask(this, UserInfo.getInstance(this).getAccount(), PersonnelListFun.this, AppUtil.getBaseUrl(this)+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getApplicationContext()));
	}
	/**
	 * 描述：单位加载完成后进行第一页人员检索<br>
	 * 
	 * @param departmentCode
	 * @param keyword
	 */
	public void queryPersonnel(String departmentCode, String keyword) {
		// Requests page 1, which the Javadoc calls the first page, with the same fixed 10 that
		// loadPersonnelPage passes.
		new PersonnelSearchTask(this, UserInfo.getInstance(this).getAccount(), departmentCode, keyword,
				1, 10, PersonnelListFun.this, AppUtil.getBaseUrl(this)+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getApplicationContext()));

	}

	/**
	 * 描述：加载分页信息(页面滑到末尾时触发)，在进行下一页查询前先进行是否有下一页的判定，
	 * 如果有才进行下一页查询
	 * 
	 * @param departmentCode
	 * @param pageNumber
	 * @param keyword
	 */
	protected void loadPersonnelPage(String departmentCode, int pageNumber, String keyword) {
		// Example: with totalRecords 35, maxPage 4 and hasNext true, the next page is requested.
		// After a failure hasNext is false, and the call goes to showEnd instead.
		if ((totalRecords) > maxPage  && hasNext == true) {
			new PersonnelSearchTask(this, UserInfo.getInstance(this).getAccount(), departmentCode,
					keyword, pageNumber, 10, PersonnelListFun.this, AppUtil.getBaseUrl(this)+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getApplicationContext()));
		} else {
			showEnd();
		}
	}

	/** 展示部门信息
	 * 
	 * @param departments
	 */
	public abstract void showDepartments(ArrayList<ArchivesDp> departments);

	@Override
	public void onArchivesDpLoaded(ArrayList<ArchivesDp> departments) {
		showDepartments(departments);
	}


	/**
	 * 描述：错误信息回调<br>
	 * 
	 */
	public abstract void showMessage(String message);

	@Override
	public void onFailure4(String message) {
		showMessage(message);
	}

	/** 展示人员信息
	 * 
	 * @param personnel
	 */
	public abstract void showPersonnel(ArrayList<Person2> personnel);

	@Override
	public void onPersonsLoaded(ArrayList<Person2> persons, int totalCounts, int maxPage) {
		this.totalRecords = totalCounts;
		this.maxPage = maxPage;
		showPersonnel(persons);
	}
	
	/**
	 * 描述：错误信息回调<br>
	 * 
	 */
	public abstract void showError(String error);
	

	@Override
	public void onFailure(String errorMessage) {
		showError(errorMessage);
		// The reset comes after the error is shown and leaves hasNext false, so paging stops until
		// something sets it true again.
		totalRecords = 0;
		maxPage = -1;
		hasNext = false;
	}
	
	public abstract void showEnd();
}
