/*
 * Shows the notice home screen. It has a title bar whose title, when tapped, opens a category
 * popup, and a paging list of notices for the chosen category. On view creation it wires up the
 * views and starts a campus category request while a loading view covers the pager. The category
 * callback, the popup item listener and the click listener are separate classes that read and
 * write this fragment's package-private fields, chiefly noticeTypes, selectedIndex and typePopup.
 * Every category change flows through refreshPage, which updates the title and reloads the pager.
 */
package com.belsario.af.notice.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.notice.ViewPagerDelegate;
import com.belsario.af.b.model.TabItem;
import com.belsario.af.notice.task.CampusNoticeTypeRequest;
import com.belsario.af.notice.task.NoticeTypeCallback;
import com.belsario.core.R;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.TypeListPopupWindow;

import java.util.List;

/**
 * 公告通知首页
 *
 */
public class NoticeFragment extends Fragment {
    
	private View rootView = null;
	Context context = null;

	ImageButton backButton = null;
	private NaviBarViewPager naviBarViewPager = null;
	private ViewPagerDelegate adapter = null;
	PageInnerLoadingView loadingView = null;
	
	/**标题栏分类容器**/
	RelativeLayout toptypeLayout = null;
	
	/**当前类型标题**/
	private TextView titleView = null;
	
	/**类型标识-小三角图标**/
	ImageView arrowView = null;
	
	/**
	 * Categories from the last successful load. It is null until then and is indexed by
	 * selectedIndex.
	 */
	List<TabItem> noticeTypes = null;
	int selectedIndex = 0;
	/**
	 * Created by the category callback on each successful load. It stays null until a load
	 * succeeds, which the click listener checks before showing it.
	 */
	TypeListPopupWindow typePopup = null;
	/**
	 * Passed to the pager delegate when the views are built. Setting it later through
	 * setItemClickListener does not reach a delegate that already exists, so it must be set before
	 * onCreateView.
	 */
	private AdapterView.OnItemClickListener itemClickListener = null;
	
	
	
	/**点击事件监听器**/
	private View.OnClickListener backClickListener = new NoticeFragmentClickListener(this);
	
	/**类型加载回调**/
	private NoticeTypeCallback typeCallback = new NoticeTypeCallbackAdapter(this);
	
	/**类型选择响应事件**/
	TypeListPopupWindow.TypeListOnItemClickListener typeItemClickListener = new TypeItemClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.af_notice_fragment, container, false);
		// initViews looks everything up in rootView, so the inflate has to come first.
		initViews(getActivity());
		
		return rootView;
	}

	public void initViews(Context context) {

		this.context = context;
		backButton = (ImageButton) rootView.findViewById(R.id.af_notice_btn_back);
		backButton.setOnClickListener(backClickListener);
		
		//标题部分分类容器
		toptypeLayout = (RelativeLayout) rootView.findViewById(R.id.af_notice_toptype);
		// The title container, the loading view and the back button share one listener that
		// dispatches by view id.
		toptypeLayout.setOnClickListener(backClickListener);
		//当前类型标题
		titleView = (TextView) rootView.findViewById(R.id.af_notice_toptype_name);
		titleView.setText("");
		//箭头
		arrowView = (ImageView) rootView.findViewById(R.id.af_notice_toptype_arrow);
		
		naviBarViewPager = (NaviBarViewPager) rootView.findViewById(R.id.af_notice_nbvp);
		adapter = new ViewPagerDelegate(this.context, naviBarViewPager, this.itemClickListener);
		naviBarViewPager.setCallback(adapter);
		
		loadingView = (PageInnerLoadingView) rootView.findViewById(R.id.af_notice_loadingview);
		loadingView.setOnClickListener(backClickListener);
		
		// Category loading starts last, after the loading view and pager are found, because it
		// toggles both of them.
		loadNoticeTypes();
		
	}
	
	/**
	 * Shows the loading view with the message and hides the pager; through these two helpers the
	 * two views are never visible together.
	 */
	final void showLoading(String msg, boolean auto) {
		if (this.loadingView.getVisibility() != View.VISIBLE) {
			this.loadingView.setVisibility(View.VISIBLE);
		}
		loadingView.showPage(msg, false, auto);
		if (this.naviBarViewPager.getVisibility() != View.GONE) {
			this.naviBarViewPager.setVisibility(View.GONE);
		}
	}

	/**
	 * Does the reverse of showLoading: it stops the animation, hides the loading view and shows
	 * the pager.
	 */
	final void hideLoading() {
		loadingView.stopLoadingAnimation();
		if (this.loadingView.getVisibility() != View.GONE) {
			this.loadingView.setVisibility(View.GONE);
		}
		if (this.naviBarViewPager.getVisibility() != View.VISIBLE) {
			this.naviBarViewPager.setVisibility(View.VISIBLE);
		}

	}
	
	private void updateTitle(int index) {
		// An out-of-range index leaves the current title unchanged.
		if(index < 0 || index >= this.noticeTypes.size()) {
			return ;
		}
		String title = this.noticeTypes.get(index).name;
		titleView.setText(title);
	}
	
	/** 显示分类选择列表 **/
	final void showTypePopup() {
		// Avoids reopening a popup that is already on screen. Callers must make sure typePopup is
		// not null.
		if (!typePopup.isShowing()) {
			typePopup.showPop(toptypeLayout);
		}
	}
	
	/** 关闭分类选择列表 **/
	final void dismissTypePopup() {
		typePopup.dismissPop();
	}
	
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	/** 根据类型刷新列表 **/
	final void refreshPage() {
		
		// Reads selectedIndex, so callers set it first. The top type is given to the delegate
		// before reload so that the reloaded pages use the new category.
		updateTitle(selectedIndex);
		
		adapter.setTopType(TabItem.getAt(this.noticeTypes, this.selectedIndex));
		
		naviBarViewPager.reload();
		
	}
	
	final void loadNoticeTypes() {
		// 提示加载 请求分类
		if (!loadingView.isAnimationRunning()) {
			showLoading("", true);
			// The request sends itself on construction and reports to typeCallback; no reference
			// to it is kept.
			new CampusNoticeTypeRequest(context, typeCallback, SharedPrefs.getToken(context.getApplicationContext()));
		}
	}

}
