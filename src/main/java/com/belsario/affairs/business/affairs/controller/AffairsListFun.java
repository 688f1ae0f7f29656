package com.belsario.affairs.business.affairs.controller;

import com.belsario.affairs.business.AppBaseActivity;
import com.belsario.affairs.business.affairs.callback.TodoListCallback;
import com.belsario.affairs.business.affairs.connect.TodoListConn;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.data.PagedList;
import com.belsario.affairs.business.affairs.view.AffairsDetailPage;
import com.belsario.affairs.business.affairs.view.adapter.AffairsAdapter;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AffairsListFun extends AppBaseActivity implements TodoListCallback{ 
	private boolean noMore = false;
	private int pageIndex = 1;
	private int savedPageIndex = 0;
	private int pageSize = 10;
	private AffairsAdapter adapter = null;
	private List<MailDraft> items = null;
	private int selectedIndex = 0;	
	private int savedIndex = 0;
	private boolean refreshing;	
	private boolean pendingDetail=false;
	private boolean loadingInProgress=false;
	private boolean pendingLoad = false;
	
	public void back(){
		backView();
	}
	public AffairsListFun() {
		super();
		pushActivity(this);
	}
	
	/**
	 * An existing list or adapter is kept, so a repeated call or an earlier setAdapter does not
	 * discard rows; a request is always started.
	 */
	public void initView() {
		if(items == null)
			items = new ArrayList<MailDraft>();
		if(adapter == null){
			adapter = new AffairsAdapter(this);			
		}
		loadList();
	}	
	public void loadList() {
		// Asks for page getPageIndex() of pageSize items. pageIndex only moves in nextPage after a
		// successful page, so a failed request repeats the same page.
		new TodoListConn(this, getPageIndex(), pageSize, this,AppUtil.getBaseUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",SharedPrefs.getToken(getApplicationContext()));
	}	
	
	/**
	 * loadingInProgress allows one scroll-triggered request at a time until a callback clears it.
	 * After a failure pendingLoad is true, so the inner loading view is shown before the retry.
	 */
	public void onReachBottom() {
		if(!this.loadingInProgress){
			loadingInProgress=true;
			if(pendingLoad){
				showInnerLoading();
				pendingLoad=false;
			}
			loadList();
		}
	}
	/**
	 * Unlike onReachBottom, this neither checks nor sets loadingInProgress.
	 */
	public void retryPendingLoad() {
		if(pendingLoad) {
			pendingLoad=false;
			loadList();
		}
	}
	/**
	 * i must be a valid index into items. Subject, id and mail type are passed under these three
	 * keys.
	 */
	public void openDetail(int i) {
		String keyName="AffairsTitle";
		String keyID="AffairsID";
		String keyTabName="AffairsTableName";
		String dataName=items.get(i).getSubject();
		String dataID = items.get(i).getAffairsId();
		String dataTabName = items.get(i).getMailType();
		HashMap<String,String> it=new HashMap<String,String>();
		it.put(keyName, dataName);
		it.put(keyID, dataID);
		it.put(keyTabName, dataTabName);
		launchActivity(AffairsDetailPage.class, it , false);
	}

	@Override
	public void onTodoLoaded(PagedList result) throws Exception {
		// A null result clears the busy flag and marks the load as pending, so the next bottom
		// reach retries it.
		if(result==null){
			showLoadError();
			loadingInProgress=false;
			pendingLoad=true;
			return;
		}
		// Zero items or a zero page size is shown as an empty list and is also left pending.
		if(result.getItemCount()==0||result.getPageSize()==0){
			showNoAffairs();
			loadingInProgress=false;
			pendingLoad=true;
			return;
		}
		hideInnerLoading();
		loadingInProgress=false;
		List<MailDraft> sourceItems = result.getItems();
		if(sourceItems != null){
			// A refresh empties the adapter and items first, so the new page replaces the old rows
			// instead of following them.
			if(isRefreshing()){// 如果是刷新的话
				getAdapter().clear();
				clearItems();
				setRefreshing(false);
			} 
			if(adapter!=null){
				appendItems(sourceItems);
				// 判断是否显示“显示更多”按钮
				if(getItems().size() < result.getPageSize()){
					setNoMore(true);
					LogUtil.log("zhc","显示“显示更多”按钮~~~~~~~~~");
				} else {
					setNoMore(false);
					LogUtil.log("zhc","不显示“显示更多”按钮~~~~~~~~~~");
				}
				adapter.addItems(sourceItems);				
				refreshListView();
				// Runs only when the page was appended, so the index never skips a page that was
				// not shown.
				nextPage();
			}
		}
		// Reached even when the item list was null, which clears any pending retry.
		pendingLoad=false;
		return;
	}	

	@Override	
	public void onTodoListError(String msg) {
		LogUtil.log("getAffairsListErr111111","msg = "+msg);
		loadingInProgress=false;
		pendingLoad=true;
		showToast(this, msg);
		showLoadError();
	}
	/**
	 * 
	 * @return 当前页的索引
	 */
	public int getPageIndex() {
		return pageIndex;
	}
	/**
	 * 下一页
	 */
	public void nextPage(){
		// savedPageIndex follows each advance. After two pages pageIndex and savedPageIndex are
		// both 3; resetPage sets 1, and restorePage returns to 3.
		pageIndex ++;
		savedPageIndex = pageIndex;
	}
	/**
	 * 恢复页
	 */
	public void restorePage(){
		pageIndex = savedPageIndex;
	}
	/**
	 * 重置页
	 */
	public void resetPage(){
		pageIndex = 1;
	}
	/**
	 * 
	 * @return 一页的总个数
	 */
	public int getPageSize() {
		return pageSize;
	}
	/**
	 * 保存当前页的总个数
	 * @param count 分页获取的条目数
	 */
	public void setPageSize(int count) {
		this.pageSize = count;
	}
	public abstract void showInnerLoading();
	public abstract void hideInnerLoading();
	/**
	 * @return 所有项目结果集
	 */
	public List<MailDraft> getItems() {
		return items;
	}
	/**
	 * 将结果增加进结果集中
	 * @param sourceItems 增加的结果集
	 */
	public void appendItems(List<MailDraft> sourceItems) {
		// Does nothing when either list is null, as after onDestroy.
		if (sourceItems == null || items == null)
			return;
		int length=sourceItems.size();
		for(int i=0;i<length;i++) {
			items.add(sourceItems.get(i));
		}
	}
	
	/**
	 * 清空结果集
	 */
	public void clearItems() {
		if (items != null)
			items.clear();
	}
	/**
	 * 清空适配器内容
	 */
	public void refreshAdapter() {
		if (adapter != null)
			adapter.clear();
	}
	/**
	 * 
	 * @return 是否显示“显示更多”按钮
	 */
	public boolean isNoMore() {
		return noMore;
	}
	/**
	 * 设置是否显示显示更多按钮 
	 * @param noMore 是否显示更多按钮
	 */
	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
	}
	/**
	 * 
	 * @return 是否正在刷新
	 */
	public boolean isRefreshing() {
		return refreshing;
	}
	/**
	 * 设置是否开启刷新
	 * @param refreshing 是否在刷新
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}
	/**
	 * 
	 * @return 适配器
	 */
	public AffairsAdapter getAdapter() {
		return adapter;
	}
	/**
	 * 设置适配器
	 * @param adp 适配器
	 */
	public void setAdapter(AffairsAdapter adp) {
		this.adapter = adp;
	}
	/**
	 * 得知源数据发生改变
	 */
	public void notifyAdapterDataChanged() {
		adapter.notifyDataSetChanged();
	}
	public abstract void refreshListView() throws Exception;
	public abstract void showNoAffairs();
	public abstract void showLoadError();
	public int getSelectedIndex() {
		return selectedIndex;
	}
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	public int getSavedIndex() {
		return savedIndex;
	}
	public void setSavedIndex(int savedIndex) {
		this.savedIndex = savedIndex;
	}
	public boolean isPendingDetail() {
		return pendingDetail;
	}
	public void setPendingDetail(boolean pendingDetail) {
		this.pendingDetail = pendingDetail;
	}
	public boolean isPendingLoad() {
		return pendingLoad;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping these references makes appendItems, clearItems and refreshAdapter do nothing if
		// a callback arrives after destruction.
		adapter = null;
		items = null;
	}
}
