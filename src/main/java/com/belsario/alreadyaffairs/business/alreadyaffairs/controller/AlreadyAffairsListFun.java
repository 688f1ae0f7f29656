/*
 * Base activity that loads a paged list of affair groups and opens a detail page for a chosen
 * entry. startListLoad creates the backing list and adapter, then requestList starts a
 * GetTaskListConn for the current page, passing this activity as the TaskListCallback.
 * onPageLoaded and onFailure update the shared flags (requesting, isReqAffairList_Error, isChange,
 * is_NeedShowMore) and the page counters. Subclasses supply the empty, error and service hooks
 * that these callbacks invoke.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.controller;

import com.belsario.alreadyaffairs.business.AlreadyAffairAppBaseActivity;
import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.TaskListCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.connection.GetTaskListConn;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.PageResult;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsDetailPage;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter.AffairsListAdapter;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已办事项列表父类
 */
public abstract class AlreadyAffairsListFun extends AlreadyAffairAppBaseActivity
		implements TaskListCallback
{

	/**
	 * Page number sent with the next request; it starts at 1 and is advanced only by nextPage
	 * after a successful load.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/** 最近一次请求成功后的页码 */
	private int page = 0;
	private AffairsListAdapter adapter = null;// 事务列表适配器
	private List<AffairGroup> items = null;// 已办事务数据集合
	private String affairType;

	/** 列表位置 **/
	private int listPosition = 0;
	/** 列表选中项 **/
	private int selectedIndex = 0;
	/** 加载时是否清空列表 **/
	private boolean isChange = false;
    /** 是否显示“显示更多”按钮 **/
    private boolean is_NeedShowMore = false;
	/** 分页刷新标识 **/
	private boolean isLoadMore = false;
    /** 请求列表中 **/
    private boolean requesting = false;
	/** 请求列表出错标识 **/
    private boolean isReqAffairList_Error = false;
	 //初始化当前activity
    public AlreadyAffairsListFun() {
        pushActivity(this);
    }

    /**
     * 启动加载
     */
	public void startListLoad(String type) {
		// Creates the list and adapter only when absent, so calling this again keeps data already
		// loaded.
		if (items == null) {
			items = new ArrayList<AffairGroup>();
		}
		if (adapter == null) {
			adapter = new AffairsListAdapter(this);
		}

		requestList(type);

	}

	/**
	 * 请求列表
	 *
	 * @param type
	 *            请求类型
	 */
	public void requestList(String type) {
        this.affairType = type;
        // The request always uses the current pageIndex and pageSize, so changes made through
        // nextPage, restorePage, resetPage or saveAffairsUnreadCount apply to the next call.
        new GetTaskListConn(AlreadyAffairsListFun.this, getPageIndex(), pageSize,
                AlreadyAffairsListFun.this,
                AppUtil.getServerUrl(AlreadyAffairsListFun.this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                type, SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 加载更多数据
	 *
	 * @param type
	 *            请求类型
	 */
	public void loadMore(String type) {
        // The requesting flag lets only one load-more run at a time; onPageLoaded and onFailure
        // clear it again.
        if(!requesting){
            requesting = true;
            // After a failed request, the empty view is shown and the error flag cleared before
            // the new request is made.
            if(isReqAffairList_Error){
                showEmptyView();
                isReqAffairList_Error = false;
            }
            requestList(type);
        }

	}

    /**
     * Requests again only if the last request failed. It does not check or set requesting, so it
     * can run while another request is in progress.
     */
    public void retryPendingLoad(String type) {
        if(isReqAffairList_Error){
            isReqAffairList_Error = false;
            requestList(type);
        }
    }

	/**
	 * The argument is used as an index into items, so it must be within 0..size-1 and items must
	 * be non-null; otherwise the get calls throw.
	 */
	public void saveEmailUnreadCount(int status) {
		String title = items.get(status).getTitle3();
		String id = items.get(status).getId();
		String tableNmae = items.get(status).getContent();

        // 将数据传输至下一页面
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("AffairsTitle", title);
        params.put("AffairsID", id);
        params.put("AffairsTableName", tableNmae);
        params.put("type", affairType);
        // 启动详情页
        openActivity(AlreadyAffairsDetailPage.class, params, false);

	}

	@Override
	public void onPageLoaded(PageResult result) throws Exception {


        // A null result is handled as a failure: the service hook is started and the list is
        // marked for retry.
        if(result == null){
            startMailService();
            requesting = false;
            isReqAffairList_Error = true;
        }
        else if (result.getCount() != 0 && result.getPageSize() != 0) {
            hideEmptyView();
            requesting = false;
            List<AffairGroup> emails = result.getItems();
            // When the item list is null, the method returns before paging, so pageIndex stays the
            // same and the same page is requested next time.
            if (emails == null) {
                isReqAffairList_Error = false;
                return;
            }
            // A clear requested through setClearOnLoad runs only once, just before the first page
            // loaded after it, and then the flag is reset.
            if (isClearOnLoad()) {
                getAdapter().clear();
                clearItems();
                setClearOnLoad(false);
            }
            if (adapter != null) {
                appendItems(emails);
                // Compares the total number of loaded items with the page size reported by the
                // server. For example, with a page size of 10, seven items turn the button on and
                // ten turn it off.
                if (getItems().size() < result.getPageSize()) {
                    setShowMore(true);
                    LogUtil.log("AffairsList","显示“显示更多”按钮~~~~~~~~~");
                } else {
                    setShowMore(false);
                    LogUtil.log("AffairsList","不显示“显示更多”按钮~~~~~~~~~~");
                }
                adapter.addItems(emails);

                // The page advances only when the adapter exists. The new items are added both to
                // items and to the adapter.
                stopMailService();
                nextPage();
            }
			isReqAffairList_Error = false;
        }
        else {
            // A result whose count or page size is zero is treated as an error.
            showListError();
            requesting = false;
            isReqAffairList_Error = true;
        }
	}

    @Override
    public void onFailure(String msg) {
        LogUtil.log("getAffairsListErr111111","msg = "+msg);
	    isReqAffairList_Error = true;
	    requesting = false;
        showToast(this, msg);
        startMailService();
    }
    /**
     * 获得分页当前页码
     *
     * @return
     */
    public int getPageIndex() {
        return pageIndex;
    }
    /**
     * Moves to the next page and records it in page as the last successful page. For example, 1
     * becomes 2 and page is set to 2.
     */
    public void nextPage() {
        pageIndex++;
        page = pageIndex;
    }

    /**
     * Sets pageIndex back to the value saved by the last nextPage. Before any successful load that
     * value is 0.
     */
    public void restorePage() {
        pageIndex = page;
    }

    /**
     * Sets pageIndex to 1 but leaves page unchanged, so restorePage can still return to the last
     * successful page.
     */
    public void resetPage() {
        pageIndex = 1;
    }


    /**
     * 获取每页数量
     *
     * @return
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Sets the size used by the next request; pages already loaded are not affected.
     */
    public void saveAffairsUnreadCount(int size) {
        pageSize = size;
    }

    public List<AffairGroup> getItems() {
        return items;
    }

    public void appendItems(List<AffairGroup> emails) {
        // Does nothing after onDestroy, because items has been set to null.
        if (emails == null || items == null) {
            return;
        }
        int count = emails.size();
        for (int i = 0; i < count; i++)
            items.add(emails.get(i));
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

    public boolean isShowMore() {
        return is_NeedShowMore;
    }

    public void setShowMore(boolean showMore) {
        is_NeedShowMore = showMore;
    }

	public boolean isClearOnLoad() {
		return isChange;
	}

	public void setClearOnLoad(boolean clear) {
		isChange = clear;
	}

	public AffairsListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(AffairsListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Requires a non-null adapter, so it cannot be used after onDestroy.
	 */
	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	public int getListPosition() {
		return listPosition;
	}



	public void saveAppStatus(int index) {
		listPosition = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public boolean isLoadingMore() {
		return isLoadMore;
	}

	public void setLoadingMore(boolean load) {
		isLoadMore = load;
	}

	public boolean isPendingReload() {
		return isReqAffairList_Error;
	}

	/**
	 * 已办事务列表页面返回
	 */
	public void back() {
		backView();
	}

	@Override
	protected void onDestroy() {//退出时清空数据
		// After the adapter and list are set to null, getItems returns null, and later code that
		// indexes items or uses the adapter without a null check will throw.
		super.onDestroy();
		adapter = null;
		items = null;
	}

	/**
	 * 停止已办事项服务
	 */
	public abstract void stopMailService() throws Exception;
	/**
	 * 开始已办事项服务
	 */
	public abstract void startMailService();
	/**
	 * 显示请求错误提示
	 */
	public abstract void showListError();

	/**
	 * 显示空白内容信息提示
	 */
	public  abstract void  showEmptyView();
	/**
	 * 隐藏提示信息
	 */
	public abstract void hideEmptyView();



}
