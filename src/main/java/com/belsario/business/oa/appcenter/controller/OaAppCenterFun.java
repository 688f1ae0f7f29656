/*
 * Base activity for the app-center grid, which holds the menu titles and icons as two parallel
 * arrays indexed by position. The constructor registers the activity through addView. loadItems
 * rebuilds the titles from string resources and then calls the subclass populateGrid, which reads
 * the entries back through getItemCount, getTitle and getIcon. getItemCount must not be called
 * before loadItems, because titles is null until then.
 */
package com.belsario.business.oa.appcenter.controller;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;

/**
* oa应用中心业务基类
 * 
 */
public abstract class OaAppCenterFun extends AppBaseActivity  {

	private String[] titles = null;
	
	/**
	 * Entry i here must be the icon for title i in loadItems; both arrays hold six entries in the
	 * same order.
	 */
	private Integer[] icons = new Integer[] {ResourceIds.Drawable2.ico_tzgg,ResourceIds.Drawable2.ico_yjxt,
			ResourceIds.Drawable2.ico_txl,ResourceIds.Drawable2.ico_hygl,ResourceIds.Drawable2.ico_bgrc,
			ResourceIds.Drawable2.ico_jxkh};

	/**
	 * 构造方法
	 */
	public OaAppCenterFun() {
		addView(this);
	}
	
	/**
	 * 加载菜单项目数据
	 */
	protected void loadItems() {
		// Rebuilt on every call, so each grid population reads the strings fresh from the
		// resources.
		titles = new String[] { getString(ResourceIds.StringIds.str_tv_notice_list_title),
				getString(ResourceIds.StringIds.str_tv_email),
				getString(ResourceIds.StringIds.str_tv_contactlist_title),
				getString(ResourceIds.StringIds.str_tv_meeting),
				getString(ResourceIds.StringIds.str_tv_schedule_list),
				getString(ResourceIds.StringIds.str_tv_affairs_title)};
		populateGrid();
	}
	
	/**
	 * 返回Item的数量
	 * @return Item的数量
	 */
	public int getItemCount() {
		return titles.length;
	}
	
	/**
	 * 返回Item的Title
	 *
	 * @param position Item位置下标
	 * @return Item的Title
	 */
	protected String getTitle(int position) {
		return titles[position];
	}
	
	/**
	 * 返回Item的icon对应的id值
	 *
	 * @param position Item位置下标
	 * @return icon对应的id值
	 */
	protected Integer getIcon(int position) {
		return icons[position];
	}
	
	/**
	 * 子类实现类，用于将项目数据加入应用中心。
	 */
	protected abstract void populateGrid();
	
}
