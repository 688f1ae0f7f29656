/*
 * Wraps one item of a horizontal navigation bar: an inflated view with a title and a layout that
 * shows a selection indicator. Callers place getNavItemView in their bar, set the title, and
 * switch the look with setSelectedNavItemStyle or setUnselectNavItemStyle; the item itself keeps
 * no selection state. A click anywhere on the item is forwarded to the registered
 * HomePageNavItemOnClickListener.
 */
package com.belsario.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 主页面水平导航栏 item视图
 * 
 */
public class HomePageCommonHorizontalNavItemView implements View.OnClickListener
{
	/**
	 * May stay null; onClick then ignores the click.
	 */
	private HomePageNavItemOnClickListener mNavItemOnClickListener; // 项目单机监听回调
	private LinearLayout ll_common_nav_item_select; // 文本点画布局
	Context mContext;

	TextView mNavItemTitle;

	View mContentView;

	/**
	 * Both title colours are read once in the constructor and reused on each style change.
	 */
	int mTitelDefaultColor;

	int mTitleSelectColor;

	public HomePageCommonHorizontalNavItemView(Context context)
	{
		mContext = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.common_horizontal_nav_item_view, null);
		// The whole root view is the click target, so the View given to NavItemOnClick is the same
		// object returned by getNavItemView, and callers can compare against it.
		mContentView.setOnClickListener(this);
		mNavItemTitle = (TextView) mContentView
				.findViewById(R.id.tv_common_nav_item_title);
		ll_common_nav_item_select = (LinearLayout) mContentView
				.findViewById(R.id.ll_common_nav_item_select);
		mTitelDefaultColor = mContext.getResources().getColor(
				R.color.color_Radiobuttontext);
		mTitleSelectColor = mContext.getResources().getColor(
				R.color.color_bule);
	}

	public View getNavItemView()
	{
		return mContentView;
	}
	
	/**
	 * 设置未选中文本风格
	 */
	@SuppressWarnings("deprecation")
	public void setUnselectNavItemStyle(){
		mNavItemTitle.setTextColor(mTitelDefaultColor);
		// Clearing the background removes the indicator that setSelectedNavItemStyle draws.
		ll_common_nav_item_select.setBackgroundDrawable(null);
	}
	
	/**
	 * 设置选中文本风格
	 */
	@SuppressWarnings("deprecation")
	public void setSelectedNavItemStyle(){
		mNavItemTitle.setTextColor(mTitleSelectColor);
		ll_common_nav_item_select.setBackgroundResource(R.drawable.default_nav_select1);
	}
	
	public void setTitelText(CharSequence title){
		mNavItemTitle.setText(title);
	}
	
	public void setTitelText(int resId){
		mNavItemTitle.setText(resId);
	}


	/**
	 * 设置导航条目点击监听回调
	 * @param listener 回调
	 */
	public void setHomePageNavItemOnClickListener(HomePageNavItemOnClickListener listener)
	{
		this.mNavItemOnClickListener = listener;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks before a listener is set are dropped silently.
		if(null!=mNavItemOnClickListener){
			mNavItemOnClickListener.NavItemOnClick(v);
		}
	}
	
	public interface HomePageNavItemOnClickListener
	{  
	    public void NavItemOnClick(View v);
	}
}
