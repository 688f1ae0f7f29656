/*
 * Holds the paging and refresh state shared with list fragments and starts their server requests.
 * loadAffairs chooses the connection by affairsType, loadTasks runs a search, and each passes this
 * fragment as the callback target, so results arrive in the callback methods that a subclass
 * implements. loadNextPage and loadNextTasks pick the next page number from pageIndex and
 * loadFailed. The subclass must set adapter and listener before any load or refresh.
 */
package com.belsario.affairs.business.affairs.view.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;

import com.belsario.affairs.business.affairs.callback.TaskListCallback;
import com.belsario.affairs.business.affairs.callback.TodoListCallback;
import com.belsario.affairs.business.affairs.connect.TaskListConn;
import com.belsario.affairs.business.affairs.connect.TodoListConn;
import com.belsario.affairs.business.affairs.view.adapter.AffairListAdapter;
import com.belsario.alreadyaffairs.business.alreadyaffairs.connection.GetTaskListConn;
import com.belsario.core.util.AuthUtil;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.PageInnerLoadingView;

/**
 * 待办公文列表
 */
public abstract class BaseAffairsFragment extends Fragment implements TodoListCallback, TaskListCallback, com.belsario.alreadyaffairs.business.alreadyaffairs.callback.TaskListCallback {
	/** 是否加载失败  */
	public boolean loadFailed = false;
	/** 当前请求到那一页  */
	public int pageIndex = 1;
	/**
	 * Items requested in every request, plain or search.
	 */
	private int pageSize = 10;
	/**
	 * One of the TYPE_ constants; any other value makes loadAffairs send nothing.
	 */
	public int affairsType = 0;
	/** 是否正在请求 */
	protected boolean tasksPending = false;
	protected AffairListAdapter adapter = null;
	protected RefreshStateListener listener = null;
	protected boolean fetchingTasks = false;  //是否是条件搜索的任务请求
	String taskType = null;
	private boolean moreAvailable = false;
	private boolean refreshing = false;
	private String taskSearchText = "";//任务条件搜索

	/** 代办列表请求数据 */
	protected void loadAffairs(int pageIndex, int affairsType) {
		// Clearing fetchingTasks sends later page requests back to the plain list. On page one the
		// matching adapter list is emptied and redrawn before the request starts.
		fetchingTasks = false;
		this.pageIndex = pageIndex;
		this.affairsType = affairsType;
		String url = AppUtil.getServerUrl(getActivity()) + "/zftal-mobile/webservice/oa/EmailInformationXMLService";
		if (affairsType == TYPE_TODO) {
			if (pageIndex == 1) {
				adapter.clearAffairs();
				adapter.notifyDataSetChanged();
			}
			new TodoListConn(getActivity(), this.pageIndex, pageSize, this, url, AuthUtil.getAuthInfo(getActivity()));
			Log.e("getaffairslist", "type:do start:" + pageIndex);
		}else if(affairsType == TYPE_DID){
			if (pageIndex == 1) {
				adapter.clearAlreadyAffairs();
				adapter.notifyDataSetChanged();
			}
			// Types 1 and 2 share GetTaskListConn and differ only in the string argument "1" or
			// "2".
			new GetTaskListConn(getActivity(), this.pageIndex, pageSize, this, url, "1", AuthUtil.getAuthInfo(getActivity()));
			Log.e("getaffairslist", "type:did start:" + pageIndex);
		}
		else if(affairsType == TYPE_DONE){
			if (pageIndex == 1) {
				adapter.clearAlreadyAffairs();
				adapter.notifyDataSetChanged();
			}
			new GetTaskListConn(getActivity(), this.pageIndex, pageSize, this, url, "2", AuthUtil.getAuthInfo(getActivity()));
			Log.e("getaffairslist", "type:done start:" + pageIndex);
		}
	}
	
	protected void loadNextPage() {
		int start;
		// After a failure the same page is requested again, otherwise the next one: pageIndex 3
		// gives 4, or 3 again if loadFailed is set. A failed page 0 is not repeated and moves on
		// to 1.
		if (loadFailed && pageIndex != 0) {
			start = pageIndex;
		}else{
			start=pageIndex+1;
		}
		loadAffairs(start, affairsType);
	}
	/**
	 * The footer starts with the pull-up hint, padded and centered.
	 */
	protected PageInnerLoadingView createFooterLoadingView() {
		PageInnerLoadingView loading = new PageInnerLoadingView(getActivity());
		loading.setId((int) System.currentTimeMillis());
		loading.setPadding(0, 31, 0, 31);
		loading.setGravity(Gravity.CENTER);
		loading.showPage("上拉加载更多", false, false);
		return loading;
	}
	
	/** 条件搜索任务列表 */
	public void loadTasks(int start, int affairsType, String searchText,String taskType) {
		// Saves the search text and type so that loadNextTasks can repeat them. On page one the
		// footer is dropped, and the adapter's MailDraft list for type 0, or its other list for
		// any other type, is cleared.
		fetchingTasks = true;
		this.taskType = taskType;
		this.taskSearchText = searchText;
		pageIndex = start;
		if (start == 1) {
			resetListState();
			if(affairsType == 0){
				adapter.clearAffairs();
			}else{
				adapter.clearAlreadyAffairs();
			}
			adapter.notifyDataSetChanged();
		}
		Log.e("gettasklist", "type:" + this.taskType+"start:"+start+"text:"+this.taskSearchText);
		String url = AppUtil.getServerUrl(getActivity())+"/zftal-mobile/webservice/oa/EmailInformationXMLService";
		new TaskListConn(getActivity(), this.pageIndex, pageSize, affairsType, searchText,taskType,this, url, AuthUtil.getAuthInfo(getActivity()));
	}

	protected void loadNextTasks() {
		int start;
		if (loadFailed && pageIndex != 0) {
			start = pageIndex;
		}
		else {
			start = pageIndex+1;
		}
		loadTasks(start, affairsType,taskSearchText,taskType);
	}
	
	public boolean hasMore() {
		return moreAvailable;
	}
	
	public void setMoreAvailable(boolean moreAvailable){
		this.moreAvailable = moreAvailable;
	}

	public boolean isFetchingTasks() {
		return tasksPending;
	}

	public boolean isRefreshing(){
		return refreshing;
	}
	
	/**
	 * The listener is told on every call, even when the value is unchanged.
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		listener.onRefreshStateChanged(refreshing);	
	}

	protected abstract void resetListState();

	public static final int TYPE_TODO=0;//待办列表数据
	public static final int TYPE_DID=1;//已办列表数据
	public static final int TYPE_DONE=2;//办结列表数据
	/**
	 * Told whenever the refreshing state is set or a header retry starts.
	 */
	public interface RefreshStateListener{
		void onRefreshStateChanged(boolean refreshing);
	}
}
