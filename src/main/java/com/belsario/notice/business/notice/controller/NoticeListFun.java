/*
 * Drives a paged notice list for five notice categories and leaves all display work to abstract
 * hooks. loadListByType records the category code in listType and fetches that category's types. A
 * type callback then makes the first type current and calls reloadNotices, which requests page
 * data through the matching load method; loadMore requests later pages. Each list response reaches
 * onListLoaded, which extends noticeItems and the adapter, sets hasMore from the total count,
 * advances pageIndex and caches the page per type id. The requesting flag keeps page requests from
 * overlapping, and pendingRefresh marks a failed or empty load that retryRefresh or
 * resumePendingLoad can repeat.
 */
package com.belsario.notice.business.notice.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.notice.business.notice.data.HomePageTab;
import com.belsario.notice.business.notice.data.Notice;
import com.belsario.notice.business.notice.data.NoticePage;
import com.belsario.notice.business.notice.data.NoticeType;
import com.belsario.notice.business.notice.protocol.JwNoticeTypeCallback;
import com.belsario.notice.business.notice.protocol.LxNoticeTypeCallback;
import com.belsario.notice.business.notice.protocol.NoticeListCallback;
import com.belsario.notice.business.notice.protocol.NoticeListTypeCallback;
import com.belsario.notice.business.notice.protocol.NoticeTableTypeCallback;
import com.belsario.notice.business.notice.protocol.NoticeTypeTreeCallback;
import com.belsario.notice.business.notice.protocol.NoticeTypeListCallback;
import com.belsario.notice.business.notice.connection.JwNoticeTypeConnection;
import com.belsario.notice.business.notice.connection.LxNoticeTypeConnection;
import com.belsario.notice.business.notice.connection.NoticeListConnection;
import com.belsario.notice.business.notice.connection.NoticeListTypeConnection;
import com.belsario.notice.business.notice.connection.NoticeTableTypeConnection;
import com.belsario.notice.business.notice.connection.NoticeXgTypeConn;
import com.belsario.notice.business.notice.connection.NoticeYxTypeConn;
import com.belsario.notice.business.notice.view.NoticeDetailPage;
import com.belsario.notice.business.notice.view.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 政务、通知中公告列表View接口层
 */
public abstract class NoticeListFun extends AppBaseActivity implements JwNoticeTypeCallback, LxNoticeTypeCallback, NoticeListCallback, NoticeListTypeCallback, NoticeTableTypeCallback, NoticeTypeTreeCallback,
		NoticeTypeListCallback {
	/** 当前公告类型 */
	private String noticeType;
	/** 按公告类别缓存的分页数据 */
	private HashMap<String, NoticePage> responseCache = null;
	/**
	 * Created lazily when the first list page arrives and nulled by reloadNotices. It is fed only
	 * each new page, while noticeItems holds the whole list.
	 */
	private NoticeAdapter adapter = null;
	/** 显示的公告明细 */
	private List<Notice> noticeItems = null;
	/** 是否可以加载更多 */
	private boolean hasMore = false;
	/** 当前请求页码 */
	private int pageIndex = 0;
	/** 总共页数 */
	private int pageCount;
	/** 是否第一次加载不成功 */
	private boolean pendingRefresh = false;
	/** 是否可以刷新 */
	private boolean refreshing = false;
	/** 是否请求 */
	private boolean requesting = false;
	/** 列表类型 */
	private String listType = null;

	/**
	 * The cache exists from construction, so the list callbacks don't see it null before
	 * onDestroy.
	 */
	@SuppressLint("UseSparseArrays")
	public NoticeListFun() {
		addView(this);
		responseCache = new HashMap<String, NoticePage>();
	}
	/**加载列表展示*/
	public void loadListByType(String listType1){
		// Each code from "1" to "5" stores listType, restarts at page 0 and requests that
		// category's types from the same type-list service; only the connection class differs. Any
		// other code changes nothing, and a null argument throws.
		if (listType1.equals("1")) {
			//工作通知加载
			this.listType = listType1;
			this.pageIndex = 0;
			new NoticeTableTypeConnection(this, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService", SharedPrefs.getToken(getApplicationContext()));
		}
		if (listType1.equals("2")) {
			//教务公告加载
			this.listType = listType1;
			this.pageIndex = 0;
			new JwNoticeTypeConnection(this, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService", SharedPrefs.getToken(getApplicationContext()));
		}
		if (listType1.equals("3")) {
			//学工公告加载
			this.listType = listType1;
			this.pageIndex = 0;

			new NoticeXgTypeConn(this, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService", SharedPrefs.getToken(getApplicationContext()));
		}
		if (listType1.equals("4")) {
			//院系通知加载
			this.listType = listType1;
			this.pageIndex = 0;
			new NoticeYxTypeConn(this, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService", SharedPrefs.getToken(getApplicationContext()));
		}
		if (listType1.equals("5")) {
			//离校通知加载
			this.listType = listType1;
			this.pageIndex = 0;
			new LxNoticeTypeConnection(this, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService", SharedPrefs.getToken(getApplicationContext()));
		}

	}

	/** 加载公告分类(政务通知) */
	protected void loadNoticeTypes() {
		// Uses the same type-list service as loadListByType but leaves listType and pageIndex
		// untouched.
		new NoticeListTypeConnection(this, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService", SharedPrefs.getToken(getApplicationContext()));
	}

	/** 重新加载公告 */
	@SuppressLint("UseSparseArrays")
	public void reloadNotices() {
		showProgress();
		// listType must already be set by loadListByType, since every branch calls equals on it.
		// Both paths restart at page 0 with refresh set. Only the first also sets refreshing and
		// drops noticeItems and the adapter, so onListLoaded rebuilds both from the first page.
		// The else path recreates a cache that onDestroy nulled.
		if (responseCache != null) {
			refreshing = true;
			clearView();
			noticeItems = null;
			adapter = null;
			if (listType.equals("1")) {
				this.pageIndex = 0;
				loadEmailInformation(true);
			}
			if (listType.equals("2")) {
				this.pageIndex = 0;
				loadEducationalPort(true);
			}
			if(listType.equals("3")){
				this.pageIndex = 0;
				loadWorkStudy(true);
			}
			if(listType.equals("4")){
				this.pageIndex = 0;
				loadYXNotices(true);
			}
			if (listType.equals("5")){
				this.pageIndex = 0;
				loadLeaveSchool(true);
			}
		} else {
			responseCache = new HashMap<String, NoticePage>();
			clearView();
			if (listType.equals("1")) {
				this.pageIndex = 0;
				loadEmailInformation(true);
			}
			if (listType.equals("2")) {
				this.pageIndex = 0;
				loadEducationalPort(true);
			}
			if (listType.equals("3")) {
				this.pageIndex = 0;
				loadWorkStudy(true);
			}
			if (listType.equals("4")) {
				this.pageIndex = 0;
				loadYXNotices(true);
			}
			if (listType.equals("5")) {
				this.pageIndex = 0;
				loadLeaveSchool(true);
			}
		}
	}

	/** 离校通知 */
	private void loadLeaveSchool(boolean refresh){
		String urlStr = AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/xg/MobileLeaveSchoolXMLService";
		// Each load method passes the current pageIndex, the fixed 16, the current notice type,
		// its own service URL, the refresh flag, the category number matching its listType code (5
		// here), and this activity as callback.
		new NoticeListConnection(this, pageIndex, 16, this, getNoticeType(), urlStr, refresh,5, SharedPrefs.getToken(getApplicationContext()));
	}
	/** 院系通知 */
	private void loadYXNotices(boolean refresh) {
		String urlStr = AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/xg/MobileYXXMLService";
		new NoticeListConnection(this, pageIndex, 16, this, getNoticeType(), urlStr, refresh,4, SharedPrefs.getToken(getApplicationContext()));
	}
	/**加载学工公告*/
	private void loadWorkStudy(boolean refresh) {
		String urlStr = AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/xg/MobileWorkStudyXMLService";
		new NoticeListConnection(this, pageIndex, 16, this, getNoticeType(), urlStr, refresh,3, SharedPrefs.getToken(getApplicationContext()));
	}
	/** 加载教务公告*/
	private void loadEducationalPort(boolean refresh) {
		String urlStr = AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/jw/EducationalPortXMLService";
		new NoticeListConnection(this, pageIndex, 16, this, getNoticeType(), urlStr, refresh,2, SharedPrefs.getToken(getApplicationContext()));
	}
	/** 加载公告数据(政务通知) */
	public void loadEmailInformation(boolean refresh) {
		String urlStr = AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService";
		new NoticeListConnection(this, pageIndex, 16, this, getNoticeType(), urlStr, refresh,1, SharedPrefs.getToken(getApplicationContext()));
	}

	public void loadMore() {
		// requesting stays true until onListLoaded or onError21 clears it, so only one page
		// request is in flight at a time. pageIndex is not changed here; it was advanced after the
		// previous page arrived. loadMore itself does not check hasMore.
		if (!requesting) {
			requesting = true;
			if (listType.equals("1")) {
				loadEmailInformation(true);
			}
			if (listType.equals("2")) {
				loadEducationalPort(true);
			}
			if (listType.equals("3")) {
				loadWorkStudy(true);
			}
			if (listType.equals("4")) {
				loadYXNotices(true);
			}
			if (listType.equals("5")) {
				loadLeaveSchool(true);
			}
		}
	}

	public void retryRefresh() {
		// Acts only after a failed or empty load set pendingRefresh, and then restarts the whole
		// list from page 0.
		if (pendingRefresh) {
			pendingRefresh = false;
			reloadNotices();
		}
	}

	public void resumePendingLoad() {
		// Unlike retryRefresh, this keeps noticeItems and pageIndex and re-requests the same page.
		// It also does nothing while a request is still in flight.
		if (!requesting && pendingRefresh) {
			pendingRefresh = false;
			requesting = true;
			if (listType.equals("1")) {
				loadEmailInformation(true);
			}
			if (listType.equals("2")) {
				loadEducationalPort(true);
			}
			if (listType.equals("3")) {
				loadWorkStudy(true);
			}
			if (listType.equals("4")) {
				loadYXNotices(true);
			}
			if (listType.equals("5")) {
				loadLeaveSchool(true);
			}
		}
	}

	@Override
	public void onListTypesLoaded(List<HomePageTab> result) throws Exception {
		// A null tab list is ignored and addNotices is not called.
		if(result!=null){
			addNotices(result);
		}
	}
	/** 公告分类展示 */
	@Override
	public void onLxTypesLoaded(List<NoticeType> result) throws Exception {
		try {
			// Same steps as onTypesLoaded. A null or empty list does nothing.
			if (result != null && result.size() > 0) {
				setNoticeType(result.get(0).getId());
				reloadNotices();
				if (result.size() > 1) {
					for (NoticeType tree : result) {
						if (tree != null) {
							addNoticeItem(tree.getId(), tree.getName());
							showNoticeItem();
						}
					}
					showNoticeGroup();
				} else {
					NoticeType tree = result.get(0);
					if (tree != null) {
						addNoticeItem(tree.getId(), tree.getName());
					}
					showNoticeItem();
					showEmptyView();
				}
				// reloadNotices just set pageIndex to 0 and passed that to its request. This
				// raises it to 1 unless a list response changed it meanwhile, and that 1 makes
				// onListLoaded take its notifyAdapterChanged path for the first page.
				incrementPageIndex();
				onListLoaded();
			}
		} catch (Exception e) {
			// Failures, including those from the subclass hooks, are reported to Umeng analytics
			// and printed, not rethrown, despite the throws clause.
			com.umeng.analytics.MobclickAgent.reportError(this, e);
			e.printStackTrace();
		}
	}

	/**
	 * Type-loading failures change no flag and call no hook, so the screen stays as it was.
	 */
	@Override
	public void onError(String result) {

	}
	/** 公告分类展示 */
	@Override
	public void onTypesLoaded(List<NoticeType> result) throws Exception {
		try {
			// The first element's id becomes the current type and its list is requested before any
			// tab exists. With several types, each non-null one gets a tab via addNoticeItem and
			// showNoticeItem, then showNoticeGroup runs. With one type, its tab is added and
			// showEmptyView follows. A null first element throws and ends in the catch.
			if (result != null && result.size() > 0) {
				setNoticeType(result.get(0).getId());
				reloadNotices();
				if (result.size() > 1) {
					for (NoticeType tree : result) {
						if (tree != null) {
							addNoticeItem(tree.getId(), tree.getName());
							showNoticeItem();
						}
					}
					showNoticeGroup();
				} else {
					NoticeType tree = result.get(0);
					if (tree != null) {
						addNoticeItem(tree.getId(), tree.getName());
					}
					showNoticeItem();
					showEmptyView();
				}
				incrementPageIndex();
				onListLoaded();
			}
		} catch (Exception e) {
			com.umeng.analytics.MobclickAgent.reportError(this, e);
			e.printStackTrace();
		}
	}

	/**
	 * Ignored like onError.
	 */
	@Override
	public void onError22(String result) {

	}

	/** 公告列表 */
	@Override
	public void onListLoaded(NoticePage nPage) throws Exception {
		try {
			// Cleared first, so loadMore and resumePendingLoad can send again whatever this
			// response holds.
			requesting = false;
			// A null page and a page reporting zero pages and zero notices both set
			// pendingRefresh, which lets retryRefresh or resumePendingLoad try again. Only the
			// null case goes to onLoadError.
			if (nPage == null) {
				pendingRefresh = true;
				onLoadError();
			} else if (nPage.getTotalPage() == 0 && nPage.getTotalCount() == 0) {
				pendingRefresh = true;
				showNoMoreData();
			} else {
				showProgress();
				if (nPage.getNotices() != null) {
					List<Notice> notices = nPage.getNotices();
					// A response for a type other than the current one is cached but not shown, as
					// when the current type changed after the request was sent.
					if (getNoticeType().equals(nPage.getTypeId())) {
						// After reloadNotices noticeItems is null, so the first page starts a
						// fresh copy; later pages take the else branch.
						if (noticeItems == null) {
							noticeItems = new ArrayList<Notice>(notices);
						} else {
							// The cached entry is taken out here and put back at the end. If it
							// came from a refresh, this is page 0 and nothing is pending, the old
							// list and adapter contents are discarded and pageIndex set to 1
							// before the new notices are appended.
							NoticePage page = responseCache.remove(getNoticeType());
							if (page != null && page.isRefresh() && nPage.getPageIndex() == 0 && !pendingRefresh) {
								resetPageIndex();
								noticeItems.clear();
								adapter.setNotices(new ArrayList<Notice>());
								hideProgress();
								refreshing = true;
							}
							appendNotices(notices);
						}
						// Compares the items held with the server's total: 32 of 40 gives true, 40
						// of 40 gives false.
						if (getNoticeItems().size() < nPage.getTotalCount()) {
							setHasMore(true);
						} else {
							setHasMore(false);
						}
						if (adapter == null) {
							adapter = new NoticeAdapter(this);
						}
						// The adapter gets only this page. When pageIndex is 1 the subclass hook
						// runs; otherwise the existing adapter is notified.
						adapter.addNotices(notices);
						if (pageIndex == 1) {
							notifyAdapterChanged();
						} else {
							adapter.notifyDataSetChanged();
						}
						// Trace: after the first page pageIndex is 1, and with more to come it
						// becomes 2, which the next loadMore requests. Once hasMore is false the
						// index stays put.
						if (hasMore) {
							incrementPageIndex();
						}
						// The cached page records the next index and the whole accumulated list
						// under its type id, so the next response for this type finds it.
						nPage.setPageIndex(getPageIndex());
						nPage.setNotices(getNoticeItems());
						responseCache.put(nPage.getTypeId(), nPage);
					} else {
						// The entry for the response's type is looked up only when the cache holds
						// the current type. A refreshed entry is replaced by this response with
						// pageIndex 2. Otherwise the entry absorbs the response via merge and
						// advances its index while the response holds fewer notices than its
						// total. With no current-type entry, the response is stored with pageIndex
						// 2.
						if (responseCache.containsKey(getNoticeType())) {
							NoticePage page = responseCache.remove(nPage.getTypeId());
							if (page != null && page.isRefresh()) {
								nPage.setPageIndex(2);
							} else {
								page.merge(nPage);
								if (nPage.getNotices().size() < nPage.getTotalCount()) {
									page.setPageIndex(page.getPageIndex() + 1);
								}
								nPage = page;
							}
						} else {
							nPage.setPageIndex(2);
						}
						responseCache.put(nPage.getTypeId(), nPage);
					}
					// Reached for any page that carried a notice list, so such a load ends the
					// pending state.
					pendingRefresh = false;
				}
			}
		} catch (Exception e) {
			com.umeng.analytics.MobclickAgent.reportError(this, e);
			e.printStackTrace();
		}
	}

	@Override
	public void onError21(String result) {
		// A failed list request sets pendingRefresh to allow a retry, clears requesting so
		// loadMore isn't blocked, and lets the subclass show the error.
		pendingRefresh = true;
		requesting = false;
		refreshing = true;
		onLoadError();
	}

	/**
	 * Display hooks for the subclass. The type callbacks use the tab hooks, onListLoaded and
	 * onError21 use the list and error hooks, and reloadNotices uses clearView and showProgress.
	 */
	public abstract void showNoticeItem();

	public abstract void addNoticeItem(String nId, String nName);

	public abstract void addNotices(List<HomePageTab> nList);

	public abstract void onListLoaded();

	public abstract void showNoticeGroup();

	public abstract void showEmptyView();

	public abstract void notifyAdapterChanged();

	public abstract void onLoadError();

	public abstract void showNoMoreData();

	public abstract void clearView();

	public abstract void showProgress();

	public abstract void hideProgress();

	/** 打开当前公告 */
	public void openNoticeDetail(int index) {
		// The tapped position indexes both the id array and the Bundle, which list the loaded
		// notices in the same order.
		Intent intent = new Intent(this, NoticeDetailPage.class);
		intent.putExtra("n_index", index);
		intent.putExtra("n_id", getNoticeIds());
		intent.putExtra("n_type", getNoticeType());
		intent.putExtra("noticeBundles", buildNoticeBundle());
		intent.putExtra("type",listType);
		startActivity(intent);
	}

	/**
	 * 获取当前页面上所有公告备份信息
	 * 
	 * @return
	 */
	private Bundle buildNoticeBundle() {
		// Keys are positions as strings, so three notices become entries "0", "1" and "2". With no
		// list the Bundle is empty.
		Bundle bundle = new Bundle();
		if (noticeItems != null) {
			int len = noticeItems.size();
			for (int i = 0; i < len; i++) {
				bundle.putSerializable(String.valueOf(i), noticeItems.get(i));
			}
		}
		return bundle;
	}

	/** 获取当前页所有公告主键 */
	public String[] getNoticeIds() {
		String[] ids;
		if (noticeItems != null) {
			int len = noticeItems.size();
			ids = new String[len];
			for (int i = 0; i < len; i++) {
				Notice notice = noticeItems.get(i);
				// A null notice leaves a null slot, so ids stay aligned with positions in
				// noticeItems and the Bundle.
				if (notice != null) {
					ids[i] = notice.getId();
				}
			}
		} else {
			ids = new String[0];
		}
		return ids;
	}

	/** 获取当前公告类别 */
	public String getNoticeType() {
		return noticeType;
	}

	/** 设置当前公告类别 */
	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	/** 获取当前分页对象 */
	public HashMap<String, NoticePage> getResponseCache() {
		// Returns the live map, so a caller's changes affect how later responses are merged. It is
		// null after onDestroy.
		return responseCache;
	}

	/** 设置分页对象 */
	public void setResponseCache(HashMap<String, NoticePage> responseCache) {
		this.responseCache = responseCache;
	}

	/**
	 * 向公告列表中添加公告
	 * 
	 * @param newItems
	 */
	public void appendNotices(List<Notice> newItems) {
		// Does nothing until onListLoaded has created noticeItems, so it can't start a list.
		if (newItems != null && noticeItems != null) {
			int len = newItems.size();
			for (int i = 0; i < len; i++) {
				noticeItems.add(newItems.get(i));
			}
		}
	}

	/**
	 * 获取当前公告集合
	 * 
	 * @return
	 */
	public List<Notice> getNoticeItems() {
		return noticeItems;
	}

	/**
	 * 是否可以加载更多
	 * 
	 * @return
	 */
	public boolean isHasMore() {
		return hasMore;
	}

	/**
	 * 设置是否可以加载更多
	 * 
	 * @param hasMore
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void resetPageIndex() {
		// Sets 1 rather than 0. onListLoaded calls it when a refreshed first page replaces the
		// list, so that page goes through notifyAdapterChanged and the index then advances to 2 if
		// more pages remain.
		pageIndex = 1;
	}

	public void incrementPageIndex() {
		pageIndex++;
	}

	/**
	 * 获取当前页索引
	 * 
	 * @return
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	public int getPageCount() {
		// Only setPageCount assigns pageCount; it starts at 0 and nothing in this class uses it.
		return pageCount;
	}

	/**
	 * 获取当前适配器对象
	 * 
	 * @return
	 */
	public NoticeAdapter getAdapter2() {
		// Null before the first list page arrives and after reloadNotices or onDestroy.
		return adapter;
	}

	/**
	 * 设置适配器对象
	 */
	public void setAdapter(NoticeAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 设置当前页面页数
	 * 
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * 是否可以刷新
	 * 
	 * @return
	 */
	public boolean isRefreshing() {
		// Set true by reloadNotices when the cache exists, by onError21 and by the refresh path in
		// onListLoaded; only setRefreshing sets it false.
		return refreshing;
	}

	/**
	 * 设置可以刷新
	 * 
	 * @param refreshing
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/**
	 * 是否加载
	 * 
	 * @return
	 */
	public boolean isPendingRefresh() {
		return pendingRefresh;
	}

	public void setPendingRefresh(boolean pendingRefresh) {
		this.pendingRefresh = pendingRefresh;
	}

	/**
	 * 返回
	 */
	public void back() {
		backView();
	}

	@Override
	protected void onDestroy() {
		// Drops the cache, adapter and list after the superclass teardown; reloadNotices recreates
		// the cache through its else branch if it runs later.
		super.onDestroy();
		responseCache = null;
		adapter = null;
		noticeItems = null;
	}
}
