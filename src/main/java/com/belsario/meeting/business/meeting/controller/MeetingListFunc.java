/*
 * Base list screen with two tabs, indexed from 0 and sent to the server as index + 1.
 * loadMeetingList either sends a request or rebuilds the adapter from the cached MeetingList for
 * that tab. onListLoaded merges each returned page into that cache, fills the adapter, and updates
 * hasMore and the page counter. loadEnabled is cleared when a request starts. It is set again by
 * an error, or by a response that is null or matches the current tab. requesting and
 * pendingRefresh track overlapping and failed loads. Subclasses supply the display hooks, and a
 * rightward fling calls backView.
 */
package com.belsario.meeting.business.meeting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.model.MeetingList;
import com.belsario.meeting.business.meeting.service.ListCallback;
import com.belsario.meeting.business.meeting.service.impl.MeetingListConnection;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;
import com.belsario.meeting.business.meeting.view.adapter.MeetingListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：会议功能类
 * 
 */
public abstract class MeetingListFunc extends AppBaseActivity implements ListCallback, GestureDetector.OnGestureListener {
	/**
	 * 会议list适配器 
	 */
	private MeetingListAdapter adapter = null;
	/**
	 * 会议list的集合
	 */
	private Map<Integer, MeetingList> meetingListCache = null;
	/**
	 * 会议列表的类型标识
	 */
	private List<String> tabTitles = null;

	/**
	 * While false, loadMore does nothing and loadMeetingList takes its refresh branch.
	 */
	private boolean loadEnabled = true;
	/**
	 * 最后一个会议的开始索引位置
	 */
	private int lastStart = 0;
	/**
	 * 是否处于刷新状态的布尔值
	 */
	private boolean refreshing = false;
	/**
	 * 是否有更多会议的布尔值
	 */
	private boolean hasMore = false;
	/**
	 * Built in onCreate, so requests expect onCreate to have run.
	 */
	private String listUrl = null;
	/**
	 * Set by loadIfNeeded to block repeat loads; cleared by the load paths, errors and responses.
	 */
	private boolean requesting = false;
	/**
	 * Set when a response is null or empty, or on error. reloadPending then calls loadMore, and a
	 * usable response clears it.
	 */
	private boolean pendingRefresh = false;

	private int currentType = 0;



	
	

	/**
	 * 方法描述：[页面的初始化]
	 */
	public MeetingListFunc() {
		addView(this);
		meetingListCache = new HashMap<Integer, MeetingList>();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.listUrl = AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService";
	}

	/**
	 * 方法描述：[异步加载会议信息]
	 * @param meetingType:会议类型
	 */
	public void loadMeetingList(int meetingType) {
		// Refresh branch, also used while a request is still outstanding: page 1 of the tab is
		// requested without a progress dialog, whatever the cache holds.
		if (!loadEnabled || isRefreshing()) {

			Log.e("myError", "下拉刷新~~~~~~~~");
			loadEnabled = false;
			Log.e("myError", "getMeetingList meetingType = "+meetingType);
			setCurrentType(meetingType);
			new MeetingListConnection(this, meetingType + 1, 1, 16, this,
					this.listUrl, false,SharedPrefs.getToken(getApplicationContext()));
		}else if(meetingListCache.containsKey(meetingType) && meetingListCache.get(meetingType)!=null
				&&meetingListCache.get(meetingType).getTotal()!=0){
			
			// A cached list with a nonzero total rebuilds the adapter with no network call.
			MeetingList meetingList = meetingListCache.get(meetingType);
			adapter.clear();
			
			for (int i = 0; i < meetingList.getMeetings().size(); i++) {
				// 时间的显示
				String day = "";
				String time = "";
				if(meetingList.getMeetings().get(i).getTime() != null && !meetingList.getMeetings().get(i).getTime().isEmpty()) {
					// Time is expected as "date time". The date gets its weekday name in brackets.
					// An hour part of 12 or more, as in "14:30", gives "下午 14:30", while "09:00"
					// gives "上午 09:00". With no time part, only the "上午 " prefix remains. The hour
					// part is parsed as an integer.
					String [] aTimes =  meetingList.getMeetings().get(i).getTime().split(" ");
					
					day = aTimes.length > 0 ? aTimes[0] : "";
					time = aTimes.length > 1 ? aTimes[1] : "";
					
					day = (day != null && !"".equals(day)) ? aTimes[0] + "(" + getWeekdayName(day) + ")" : "";
					
					String ss = "上午 ";
					String [] aSS = time.split(":");
					String sTip = aSS != null && !"".equals(aSS[0]) ? aSS[0] : "";
					if (sTip != null && !"".equals(sTip)) {
						if(Integer.parseInt(sTip) >=12){
							ss = "下午 ";
						}
					}
					time = ss + time;
				}
				
				LogUtil.debug("getMeetingList", "MeetingTitle = "+meetingList.getMeetings().get(i).getTitle11());
				adapter.addItem(meetingList.getMeetings().get(i).getTitle(),
						meetingList.getMeetings().get(i).getTitle11(), day, time);
			}
			requesting = false;
			hideLoading();
			
			// 显示分页按钮
			if(meetingList.hasNextPage()){
				setHasMore(true);
			}else{
				setHasMore(false);
			}
			showAdapter(adapter,false);
		}else {
			
			// Nothing usable is cached, so loading is shown and page 1 is requested with a
			// progress dialog.
			showLoading();
			loadEnabled = false;
			Log.e("myError", "getMeetingList meetingType = "+meetingType);
			new MeetingListConnection(this, meetingType + 1, 1, 16, this,this.listUrl,true,SharedPrefs.getToken(getApplicationContext()));
		
			
		}
		

	}

	/**
	 * 方法描述：[按类型和起始页请求会议列表]
	 * @param type  
	 */
	public void requestMeetings(int type ,int start ,boolean isNeedProgress) {
		// Pages hold 16 items. start is a page number, and type is raised by one for the server.
		new MeetingListConnection(this, type + 1, start, 16, this,this.listUrl,isNeedProgress,SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 方法描述：[获取第一页会议数据]
	 * @param type
	 */
	public void requestFirstPage(int type) {
		requestMeetings(type, 1,false);
	}

	/**
	 * 方法描述：[当前没有请求进行时，加载当前类型的会议列表]
	 */
	public void loadIfNeeded() {
		if (!requesting) {
			requesting = true;
			loadMeetingList(getCurrentType());
		}
	}

	/**
	 * 重新加载
	 */
	public void reloadPending() {
		if (pendingRefresh) {
			pendingRefresh = false;
			loadMore();
		}
	}

	/**
	 * 方法描述：初始化tab标题（“我的会议”和“所有会议”）
	 */
	public void initTabs() {
		tabTitles = new ArrayList<String>();
		tabTitles.add(getResources().getString(R.string.str_tv_meeting_mymeeting));
		tabTitles.add(getResources().getString(R.string.str_tv_meeting_allmeeting));

		showTabs(tabTitles);
	}

	/**
	 * 方法描述：[加载更多会议列表]
	 * 判断是否有下一页，有就加载
	 */
	public void loadMore() {
		if (loadEnabled) {

			// Asks for the page after the tab's cached page counter. With no next page it shows
			// the adapter again, marked as first page only while the counter is 1.
			MeetingList meetingList = meetingListCache.get(getCurrentType());
			if (meetingList != null && meetingList.hasNextPage()) {
				loadEnabled = false;
				new MeetingListConnection(this, getCurrentType() + 1,
						meetingList.getCurrentPage() + 1, 16, this, this.listUrl,false,SharedPrefs.getToken(getApplicationContext()));

			}else if (meetingList != null){
				if( meetingList.getCurrentPage() == 1 ){
					showAdapter(adapter,true);
				}else{
					showAdapter(adapter,false);
				}
			}
		}
	}

	/**
	 * 方法描述：[打开会议详情，传入缓存中当前类型（我的会议/所有会议）的会议列表]
	 * @param position 位置
	 */
	public void openDetail(int position) {
		// The cache is null after onDestroy.
		if( meetingListCache == null ) {
			return;
		}else if( meetingListCache.get(getCurrentType()) == null){
			return;
		}
		
		MeetingList meetingList = meetingListCache.get(getCurrentType());
		int size = meetingList.getMeetings().size();
		
		LogUtil.debug("myError", "meetingListType = " + getCurrentType()+ "size = " + size);
		String [] idList = new String [size];
		for(int i=0;i<size;i++){
			// Each meeting's getTitle value becomes its id, in list order, so pos indexes both
			// idList and the MeetingList passed along.
			idList[i] = meetingList.getMeetings().get(i).getTitle();

			LogUtil.debug("myError", "idList["+i+"] = " + idList[i]);
		}
		
		Intent intent = new Intent(this, MeetingDetailPage.class);
		intent.putExtra("idList", idList);
		intent.putExtra("pos", position);
		intent.putExtra("MeetingArray", meetingList);
		startActivity(intent);
	}
	
	/**
	 * 方法描述：[获得当前类型]
	 * @return int
	 */
	public int getCurrentType() {
		return currentType;
	}
	
	/**
	 * 方法描述：[设置当前标识]
	 * @param currentType  0 我的会议 1 所有会议
	 */
	public void setCurrentType(int currentType) {
		this.currentType = currentType;
	}
	
	/**
	 * 方法描述：获取星期
	 * @param dateString
	 * @return
	 */
	private String getWeekdayName(String dateString){
		String dayNames = "";
		try {
			SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
			Date d = sdformat.parse( dateString );
			String[] days = {"周末","周一","周二","周三","周四","周五","周六"};
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			// DAY_OF_WEEK runs from 1 for Sunday to 7, so w is 0 to 6 and days[0] is the Sunday
			// label. A date that fails to parse returns "" after being reported.
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if( w < 0 ) {
				w = 0; 
			}
			dayNames = days[w];
		} catch (Exception e) {
			MobclickAgent.reportError(this, e);
			e.printStackTrace();
		}
		return dayNames;		
	}

	/**
	 * 处理返回的会议列表，添加到meetingListCache并显示
	 */
	@Override
	public void onListLoaded(MeetingList meetingList,int i) throws Exception {
	
		// A response for a tab other than the current one is ignored entirely, and loadEnabled
		// stays unchanged.
		if( meetingList == null || meetingList.getType() == getCurrentType()+1){
			loadEnabled = true;

			if (meetingList == null) {
				requesting = false;
				pendingRefresh = true;
				showError();
			} else {
				LogUtil.debug("meetingListResponse", "curType" + getCurrentType());

				// A response is usable if the tab already has a cache entry, or if the new page
				// has items and a nonzero total. Otherwise the tab is marked pendingRefresh, the
				// adapter is cleared, and processing stops.
				if (meetingListCache.containsKey(getCurrentType()) || (meetingList.getMeetings().size()!=0 && meetingList.getTotal() != 0)) {
					hideLoading();
					requesting = false;
				}else{
					// 当前新数据为空
					requesting = false;
					pendingRefresh = true;
					
					if( meetingList.getType() - 1 >= 0){
						setCurrentType( meetingList.getType() - 1 );
					}
					
					this.clearAdapter();
					
					return;
				}
				
				// On refresh the old cache entry and the adapter contents are dropped, so the code
				// below treats the response as a new first page.
				if (isRefreshing()) {
					if (meetingListCache.containsKey(getCurrentType())) {
						LogUtil.debug("myError", "刷新返回");
						adapter.clear();
						this.onRefreshed();

						meetingListCache.remove(getCurrentType());
					}
					
					setRefreshing(false);
					LogUtil.debug("zhc", "清空当前会议列表~~~~~~~~~~~");
				}

				MeetingList localMeetingList;
				
				//若缓存中有当前类型且总数不为0，取出缓存的MeetingList
				if (meetingListCache.containsKey(getCurrentType()) && meetingListCache.get(getCurrentType()) != null
						&&meetingListCache.get(getCurrentType()).getTotal()!=0) {
					
					MeetingList meetingCacheList = meetingListCache.remove(getCurrentType());

					// 缓存数据且新数据页码为0时，直接使用新数据
					if (meetingCacheList.isFromCache() && meetingList.getCurrentPage() == 0 && !pendingRefresh) {
						// A list marked isFromCache that is answered with page 0, while no refresh
						// is pending, is replaced rather than merged, and the adapter is cleared.
						localMeetingList = meetingList;

						if( meetingList.getType() - 1 >= 0){
							setCurrentType( meetingList.getType() - 1 );
						}
						
						adapter.clear();

					} else {
						localMeetingList = meetingCacheList.merge(meetingList);

					}

					// 当前页数
					localMeetingList.setCurrentPage(localMeetingList.getCurrentPage() + 1);
					// The stored page counter goes up by one after each merge or replace, instead
					// of being taken from the response.
					LogUtil.debug("meetingListResponse", "start = " + localMeetingList.getCurrentPage());
					
					if( meetingList.getType() - 1 >= 0){
						setCurrentType( meetingList.getType() - 1 );
					}
					
					//添加到缓存，根据类型
					meetingListCache.put(getCurrentType(), localMeetingList);
					
				} else {
					//设置页码
					meetingList.setCurrentPage(1);
					
					//当前标识
					if( meetingList.getType() - 1 >= 0){
						setCurrentType( meetingList.getType() - 1 );
					}
					
					//往缓存添加会议信息，根据类型
					meetingListCache.put(getCurrentType(), meetingList);
					// The first page for a tab gets a new adapter, and its page counter starts at
					// 1.
					adapter = new MeetingListAdapter(this,getCurrentType());
					localMeetingList = meetingList;
				}

				
				// 循环数据并插入到每一个会议控件中
				for (int j = 0; j < meetingList.getMeetings().size(); j++) {
					
					// 时间显示
					String day = "";
					String time = "";
					// Only the items of the new page are added. Earlier pages are already in the
					// adapter, or were cleared above.
					if(meetingList.getMeetings().get(j).getTime() != null && !meetingList.getMeetings().get(j).getTime().isEmpty()) {
						String [] aTimes =  meetingList.getMeetings().get(j).getTime().split(" ");
						
						day = aTimes.length > 0 ? aTimes[0] : "";
						time = aTimes.length > 1 ? aTimes[1] : "";
						
						day = (day != null && !"".equals(day)) ? aTimes[0] + "(" + getWeekdayName(day) + ")" : "";
						
						String ss = "上午 ";
						String [] aSS = time.split(":");
						String sTip = aSS != null && !"".equals(aSS[0]) ? aSS[0] : "";
						if (sTip != null && !"".equals(sTip)) {
							if(Integer.parseInt(sTip) >=12){
								ss = "下午 ";
							}
						}
						time = ss + time;
					}
					
					// With no adapter, processing stops before hasMore and lastStart are updated.
					if( adapter == null ){
						return;
					}else{
						adapter.addItem(meetingList.getMeetings().get(j).getTitle(),
								meetingList.getMeetings().get(j).getTitle11(), day, time);
					}
					
				}

				// hasMore follows the merged list, but the first-page flag below follows the
				// response itself.
				if (localMeetingList.hasNextPage()) {
					setHasMore(true);
				}else{
					setHasMore(false);
				}

				pendingRefresh = false;
	

				if(meetingList.isFirstPage()){

					showAdapter(adapter,true);
				}else{
					showAdapter(adapter,false);
					
				}

				// Saved so that saveCurrentPage can put this counter back later.
				lastStart = localMeetingList.getCurrentPage();
			}
		}

	}

	@Override
	public void onListError(String msg,int type) {
		// Resets the flags the same way a null response does, so loads can start again and
		// reloadPending will retry.
		loadEnabled = true;
		requesting = false;
		pendingRefresh = true;

		contextUtil.showMessage(this, msg);
		showError();
	}

	

	/**
	 * 当前列表无数据时调用
	 */
	public abstract void clearAdapter();

	/**
	 * 把adapter类加入为activity的显示
	 */
	public abstract void showAdapter(MeetingListAdapter adapter,boolean isFirstPage);

	/**
	 * 方法描述：[显示菜单]
	 * @param menuData
	 */
	public abstract void showTabs(List<String> menuData);

	/**
	 * 开启显示进度条动画
	 */
	public abstract void showLoading();

	/**
	 * 结束显示进度条动画
	 */
	public abstract void hideLoading();

	/**
	 * 显示加载数据错误
	 */
	public abstract void showError();
	

	/**
	 * 捕捉哪一页
	 * @param page
	 */
	public void onPageChanged(int page) {

	}

	/**
	 * 会议列表刷新返回时调用
	 */
	public void onRefreshed() {

	}

	/**
	 * 
	 * @return 刷新状态
	 */
	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * 方法描述：[刷新状态设置]
	 * 
	 * @param refreshing：刷新状态开关
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/**
	 * 是否有更多
	 * @return:返回值
	 */
	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * 设置是否有更多
	 * @param more
	 */
	public void setHasMore(boolean more) {
		hasMore = more;
	}
	
	/**
	 * 方法描述：[当前为第一页且已有至少10条会议时，页码加一]
	 */
	public void advancePageIfFull(){
		// Only a tab still on page 1 with at least 10 items moves on. For example, 16 items move
		// to page 2, while 8 items stay on page 1.
		MeetingList meetingList = meetingListCache.get(getCurrentType());

		if (meetingList != null && meetingList.getCurrentPage()==1
				 && meetingList.getMeetings().size()>=10) {

			if (meetingListCache != null){
				meetingList.setCurrentPage(meetingList.getCurrentPage() + 1);
				meetingListCache.remove(getCurrentType());
				meetingListCache.put(getCurrentType(), meetingList);
			}

		}
	}

	public void advancePage(){
		MeetingList meetingList = meetingListCache.get(getCurrentType());

		if (meetingList != null) {

			if (meetingListCache != null){
				meetingList.setCurrentPage(meetingList.getCurrentPage() + 1);
				meetingListCache.remove(getCurrentType());
				meetingListCache.put(getCurrentType(), meetingList);
			}

		}
	}
	
	public MeetingListAdapter getAdapter(){
		return adapter;
	}
	
	public boolean hasCachedList(){

		return  meetingListCache.containsKey(getCurrentType());
	}

	public void refreshAdapter(){
		if(getAdapter()!= null){
			getAdapter().clear();
			getAdapter().notifyDataSetChanged();
		}
	}
	
	public boolean isFirstPage(){
		// Expects a cache entry for the current tab.
		LogUtil.debug("isFirstPage", "isFirstPage = " + meetingListCache.get(getCurrentType()).isFirstPage());
		return meetingListCache.get(getCurrentType()).isFirstPage();
	}
	
	public void saveCurrentPage(){
		if (meetingListCache != null && meetingListCache.get(getCurrentType()) != null) {
			MeetingList meetingList = meetingListCache.get(getCurrentType());
			// Puts the page counter back to the value recorded by the last onListLoaded.
			meetingList.setCurrentPage(lastStart);
			meetingListCache.remove(getCurrentType());
			meetingListCache.put(getCurrentType(), meetingList);
		}
	}
	
	public boolean isPendingRefresh(){
		return pendingRefresh;
	}
	
	public int getTabCount(){
		return tabTitles.size();
	}
	
	/** 向右快速滑动返回上一页 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A back gesture is a fling of more than 120 px to the right, more horizontal than
		// vertical, faster than 200 px/s horizontally. e1 is checked for null first.
		if (e1 != null && e2.getX() - e1.getX() > 120 && Math.abs(e2.getY() - e1.getY()) < Math.abs(e2.getX() - e1.getX()) && velocityX > 200) {
			backView();
			return true;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// After this, openDetail finds the null cache and returns early.
		adapter = null;
		meetingListCache = null;
	}
}
