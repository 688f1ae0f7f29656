/*
 * Forwards a click to the detail page's saveAppStatus with the Integer stored as the clicked
 * view's tag, so every view given this listener needs an Integer tag.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.view;

import android.view.View;

/**
	 * 点击项目的监听，按标签中的位置处理
	 */
class DetailItemClickListener implements View.OnClickListener
{
	final AlreadyAffairsDetailPage page;

	DetailItemClickListener(AlreadyAffairsDetailPage detailPage)
	{
		page=detailPage;
	}
	
	@Override 
	public void onClick(View arg0)
	{
		page.saveAppStatus((int)((Integer) arg0.getTag()).intValue()); 
	} 
}
