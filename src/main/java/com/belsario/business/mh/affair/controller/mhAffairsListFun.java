/*
 * Base activity for a paged affairs list. initList creates the item list and adapter, then
 * requestAffairs asks the server for the page at pageIndex and passes this activity as the
 * callback. A successful reply arrives in onAffairSummary, which appends its tasks to both items
 * and the adapter and then advances pageIndex. onError and empty replies set retryPending instead,
 * so retry() or loadMore() ask for the same page again. The abstract show and hide methods let
 * subclasses switch between the loading, error and content views, while the loading, refreshing
 * and retryPending flags carry state between these calls.
 */
package com.belsario.business.mh.affair.controller;

import com.belsario.business.mh.affair.callback.AffairsListCallback;
import com.belsario.business.mh.affair.callback.request.AffairsListConn;
import com.belsario.business.mh.affair.mhAppBaseActivity;
import com.belsario.business.mh.affair.model.PageInfo;
import com.belsario.business.mh.affair.model.TaskDetail;
import com.belsario.business.mh.affair.view.adapter.AffairListAdapter;
import com.belsario.business.mh.affair.view.mhAffairsDetailPage;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.tokenerr.RetryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事务列表显示页面实现类（抽象父类）
 * <p>
 * 负责分页请求事务列表，并维护列表数据和adapter；界面类都应该实现此类中所定义的抽象方法。
 * 子类继承应调用父类的onDestroy()
 * </p>
 */
public abstract class mhAffairsListFun extends mhAppBaseActivity implements 
		AffairsListCallback,RetryCallback {

	private boolean moreAvailable = false;							//是否还有更多
	/**
	 * Advanced by nextPage after each successful page and left unchanged on failure, so a retry
	 * asks for the same page.
	 */
	private int pageIndex = 1;										//网络访问的默认首页页号{@link #getPageIndex()}和 {@link #nextPage()}
	/**
	 * Copy of pageIndex taken in nextPage. It stays 0 until the first successful page, so calling
	 * rollbackPageIndex before then sets pageIndex to 0.
	 */
	private int savedPageIndex = 0;									//保存的访问页号{@link #nextPage()}和{@link #rollbackPageIndex()}
	private int pageSize = 10;										//每页显示的数量默认为10
	private AffairListAdapter adapter = null;						//数据集合Adapter
	private List<TaskDetail> items = null;							//数据JavaBean集合{@link #addItems(List)}和{@link #getItems()}
	private int selectedIndex = 0;									//选中条目索引值
	private int scrollOffset = 0;									//滚动偏移量
	private boolean refreshing = false;								//是否正在执行刷新操作：为true时收到数据后先清空原有列表
	private boolean loaded = false;
	private boolean loading = false;								//是否正在加载
	private boolean retryPending = false;							//上次加载失败，等待重新加载
	
	/**
	 * Registers this activity with the base class as its RetryCallback.
	 */
	public mhAffairsListFun() {
		setRetryCallback(this);
	}

	/**
	 * The list and adapter are created only if they are missing, so calling this again keeps the
	 * loaded items and just re-requests the current page.
	 */
	public void initList(){
		if(items == null){
			items = new ArrayList<TaskDetail>();
		}
		
		if(adapter == null){
			adapter = new AffairListAdapter(this);
		}
		requestAffairs();
	}
	
	/**
	 * 请求当前页的事务列表
	 */
	public void requestAffairs() {
		// The request is built from the current page index and pageSize, the server URL plus a
		// fixed service path, and the stored token, with this activity passed as the callback.
		new AffairsListConn(this, getPageIndex(), pageSize, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));		
	}
	
	
	/**
	 * 加载下一页面
	 */
	public void loadMore() {
		// Does nothing while loading is true. Otherwise it marks loading and re-sends the current
		// page only when retryPending is set, clearing retryPending first so that a second failure
		// can set it again.
		if (loading == false) {
			loading = true;
			if (retryPending == true) {
				showRetryPrompt();
				retryPending = false;
				requestAffairs();
			}							
		}
	}
	
	/**
	 * Re-requests only after a failure. pageIndex was not advanced on failure, so the same page is
	 * asked for again.
	 */
	public void retry() {
		if (retryPending) {
			retryPending = false;
			requestAffairs();
		}
	}
	
	/**
	 * tag is a position in items. The chosen task's title, id and table name are passed to the
	 * detail page under the keys AffairsTitle, AffairsID and AffairsTableName.
	 */
	public void openDetail(int tag) {	
				//打开二级页面--->详情页面
				String title = items.get(tag).getTitle5();
				String AffairsID = items.get(tag).getAffairsId();
				String AffairsTableName = items.get(tag).getTableName();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("AffairsTitle", title);
				params.put("AffairsID", AffairsID);
				params.put("AffairsTableName", AffairsTableName);
				openPage(mhAffairsDetailPage.class, params, false);
	}
	

	/* 访问网络成功获取数据，首先加载的是加载到的列表。
	 * 格式化获取到的数据列表，并绑定到adapter 
	 */
	@Override
	public void onAffairSummary(PageInfo object) throws Exception {
		
		// A null reply and an empty reply (size or pageSize 0) both clear loading and set
		// retryPending. The null case only hides the loading view, while the empty case shows the
		// load error.
		if(object == null){        		
    		hideLoading(); 
    		loading = false;
    		retryPending = true;
		}else if(object.getSize() == 0 || object.getPageSize() ==0){
    		
    		showLoadError();
    		loading = false;
			retryPending = true;
		} else {
    		showContent();
    		loading = false;
    		List<TaskDetail> tasks = object.getTasks();
    		
    		if(tasks != null) {
    			// A refresh discards the old rows from both the adapter and items once, then
    			// clears the flag so that later pages append.
    			if(isRefreshing()){
        			getAdapter().clear();
        			clearItems();
    				setRefreshing(false);
    			}
    			
    			if(adapter != null){
    				addItems(tasks);
        			// Compares the accumulated item count with the reply's page size. With
        			// pageSize 10, 7 items in total set moreAvailable to true and 10 items set it
        			// to false.
        			if (getItems().size() < object.getPageSize()) {
    					this.setMoreAvailable(true);
    					LogUtil.log("zhc", "显示“显示更多”按钮~~~~~~~~~");
    				} else {
    					this.setMoreAvailable(false);
    					LogUtil.log("zhc", "不显示“显示更多”按钮~~~~~~~~~~");
    				}
        			// Tasks go into both items, which openDetail reads, and the adapter, so the
        			// two stay in the same order.
        			adapter.addItems(tasks);
        			
        			showLoading();
        			// The page index advances only after a successful page that has tasks, so the
        			// next requestAffairs asks for the following page.
        			this.nextPage();

    			}
    			
    		}
    		
    		retryPending = false;
    	}	
	}
	
	
	/**
	 * Clears loading and sets retryPending so the next loadMore or retry asks for the same page
	 * again.
	 */
	@Override
	public void onError(String error) {
		LogUtil.log("getAffairsListErr111111","msg = "+ error);
		loading = false;
		retryPending = true;
		showMessage(this, error);
		hideLoading();
	}
	

	/**************************************************
	 * 正在显示的页
	 **************************************************/
	public int getPageIndex() {
		return this.pageIndex;
	}
	
	/**************************************************
	 * 下一页面
	 **************************************************/
	public void nextPage() {
		// Example: from page 1 this gives pageIndex 2 and savedPageIndex 2. A later resetPageIndex
		// sets pageIndex to 1, and rollbackPageIndex brings it back to 2.
		this.pageIndex += 1;
		this.savedPageIndex = this.pageIndex;
	}
	
	/**************************************************
	 * 通过保存的页号、恢复之前的页号
	 **************************************************/
	public void rollbackPageIndex() {
		this.pageIndex = this.savedPageIndex;
	}
	
	/**************************************************
	 * 重置页号为首页
	 **************************************************/
	public void resetPageIndex() {
		this.pageIndex = 1;
	}

	/**************************************************
	 * 获得每一页数据量
	 **************************************************/
	public int getPageSize() {
		return pageSize;
	}
	
	/**************************************************
	 * 设置页容量
	 **************************************************/
	public void setPageSize(final int size) {
		this.pageSize = size;
	}
	
	public List<TaskDetail> getItems() {
		return items;
	}
	
	/**
	 * Appends in order, and does nothing when either list is null, as after onDestroy.
	 */
	public void addItems(final List<TaskDetail> list) {
		if(list !=null && items !=null){
			for(int i=0; i<list.size();i++){
				items.add(list.get(i));
			}
		}
	}
	
	public void clearItems() {
		if (items != null) {
			items.clear();
		}
	}
	
	public void resetAdapter() {
		if (adapter != null) {
			adapter.clear();
		}
	}
	
	public boolean isMoreAvailable() {
		return this.moreAvailable;
	}
	
	public void setMoreAvailable(final boolean val) {
   		this.moreAvailable = val;
    }

	public boolean isRefreshing() {
		return this.refreshing;
	}
	
	public void setRefreshing(final boolean val) {
   		this.refreshing = val;
   	}

	public AffairListAdapter getAdapter() {
		return adapter;
	}
	
	public void setAdapter(final AffairListAdapter adp) {
		this.adapter = adp;
	}

	public void notifyAdapterChanged() {
		this.adapter.notifyDataSetChanged();
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public void setSelectedIndex(final int offset) {
		this.selectedIndex = offset;
	}
	
	public int getScrollOffset() {
		return scrollOffset;
	}
	
	public void setScrollOffset(final int sOffset) {
		this.scrollOffset = sOffset;
	}

	public boolean isLoaded() {
		return loaded;
	}
	
	public void setLoaded(final boolean val) {
		this.loaded = val;
	}
	
	public boolean isRetryPending() {
		return retryPending;
	}
	
	public void back() {
		backView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.adapter = null;
		this.items = null;
	}
	
	/**
	 * Declared to throw so that onAffairSummary, which calls it after a successful page, passes
	 * any exception on to its own caller.
	 */
	public abstract void showLoading() throws Exception ;
	

	public abstract void hideLoading();
	
	public abstract void showLoadError();
	
	public abstract void showRetryPrompt();
	
	public abstract void showContent();
	
}
