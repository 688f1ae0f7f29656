package com.belsario.affairs.business.affairs.view.naf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.callback.TodoListCallback;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.data.PagedList;
import com.belsario.affairs.business.affairs.view.adapter.AffairsAdapter;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：待办文件列表显示fmg
 */
@SuppressLint("ClickableViewAccessibility")
public class AffairsListFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, TodoListCallback, MyListView.OnMoreListener, MyListView.OnRefreshListener {
	//下面的_type是区别是待办（1）文件，还是已办（'0'）文件
	Context context;
	/**
	 * Copied from the "_type" argument in onCreateView and read by FetchAffairsRunnable for every
	 * request.
	 */
	String type;
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	/** 待办文件列表数据承载对象 */
	private AffairsAdapter adapter = null;
	/** 上一页号 */
	private int previousPage = 0;
	/** 当前页号 */
	int page = 1;
	/** 多少行 */
	int pageSize = 10 ;
	/** 加载中  */
	private boolean loading = false;
	/** 空闲状态  */
	private boolean idle = false;
	/** 刷新标识 */
	private boolean refreshing = false;
	/** 是否显示更多按钮 */
	private boolean hasMore = false;
	/** 列表待办流程列表数据 */
	List<MailDraft> items = null;
	
	// "更多"
	private MyListView listView = null;
	/**
	 * The footer is inflated in onCreateView but only attached to the list by onTouch;
	 * refreshListView and onTouch remove it again when hasMore is false.
	 */
	private View footerView = null;
	private ImageView footerLoadingImage = null;
	private TextView footerText = null;
	private AnimationDrawable footerAnimation = null;
	
	/**
	 * Set to the host activity in onAttach and used by AffairsItemClickListener to open the detail
	 * page.
	 */
	ActivityLauncher launcher = null;
	
	// 1. 加入public接口
	public static AffairsListFragment newInstance(String str) {
		// The type travels through the arguments Bundle, so onCreateView reads it there rather
		// than from a field.
		AffairsListFragment fragment = new AffairsListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("_type", str);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	// 2. 创建启动器接口
	public interface ActivityLauncher {
		void launchIntent(Intent intent);
	}

	// 3. Fragment回调方法
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 加入新页面回调接口
		context = activity;
		// The cast throws ClassCastException if the host activity does not implement
		// ActivityLauncher.
		launcher = (ActivityLauncher) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		type = getArguments().getString("_type");
		View layout = inflater.inflate(R.layout.new_affairlist_fmg, container, false);
		//初始化或默认加载动画界面
		loadingLayout = (LinearLayout) layout.findViewById(R.id.n_page_inner_loading);
		loadingImage = (ImageView) layout.findViewById(R.id.iv_page_inner_loading);
		// Measuring with 0, 0 (unspecified) gives the image its natural height before layout, and
		// the text below is then given that same height.
		loadingImage.measure(0, 0);
		loadingText = (TextView) layout.findViewById(R.id.tv_page_inner_loading_text);
		int height = loadingImage.getMeasuredHeight();
		// The cast requires the image background to be an AnimationDrawable; the footer image
		// below has the same requirement.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		loadingText.setHeight(height);
		loadingLayout.setOnClickListener(this);
		listView = (MyListView) layout.findViewById(R.id.n_affairsList);
		listView.setDividerHeight(0);//取消两两之间的边线
		listView.setCacheColorHint(0);
		//列表Item点击
		listView.setOnItemClickListener(new AffairsItemClickListener(this));
		//添加更多
		footerView = inflater.inflate(R.layout.item_affairs_list_more, null);
		footerView.setBackgroundDrawable(null);
		footerLoadingImage = (ImageView) footerView.findViewById(R.id.iv_affairs_list_more_loading);
		footerText = (TextView) footerView.findViewById(R.id.tv_affairs_list_more_text);
		footerAnimation = (AnimationDrawable) footerLoadingImage.getBackground();
		// 初始显示
		showLoading();
		// The first load is scheduled here, 500 ms later, so the loading panel is already showing
		// when results arrive.
		prepareList();
		listView.setOnMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnTouchListener(this);
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// online is a shared one-shot flag. It is reset as soon as it is seen, and the rows loaded
		// so far are dropped.
		if(AppConfig.getInstance().online){
			AppConfig.getInstance().online = false;
			if(adapter != null){
				adapter.clear();
				items.clear();
			}
			adapter.notifyDataSetChanged();
		}
	}
	// 4. 处理页面效果及业务逻辑
	private void prepareList() {
		// Both are created only once per fragment instance, so rebuilding the view keeps the rows
		// already held.
		if (items == null) {
			items = new ArrayList<MailDraft>();
		}
		if (adapter == null) {
			adapter = new AffairsAdapter(getActivity());
		}
		scheduleLoad();
	}
	
	private void scheduleLoad() {
		// Each call posts its own run of loadTask, 500 ms later, on the thread whose looper the
		// handler was created on.
		handler.postDelayed(loadTask, 500);
	}
	
	/**
	 * There are three outcomes. A null result shows the error, and zero items or a zero page size
	 * shows the empty panel; both leave idle true so a tap can retry. Any other result appends
	 * rows and clears idle.
	 */
	@Override
	public void onTodoLoaded(PagedList pl) throws Exception {
		// "没有获取到数据"或者"数据加载失败"
		if (pl == null) {
			showLoadError();
			loading = false;
			idle = true;
		} else if (pl.getItemCount() == 0 || pl.getPageSize() == 0) {
			this.showEmpty();
			loading = false;
			idle = true;
		} else {
			showList();
			loading = false;
			List<MailDraft> list = pl.getItems();
			if (list != null) {
				// A pull-to-refresh result replaces the old rows instead of being appended to
				// them.
				if (refreshing) {
					// 清除原有数据
					adapter.clear();
					items.clear();
					refreshing = false;
				}
				if (adapter != null) {
					appendItems(list);
					// Compares the accumulated row count with pl's page size. With a page size of
					// 10, 7 rows make hasMore true and 10 rows make it false.
					if (items.size() < pl.getPageSize()) {
						hasMore = true;
						LogUtil.log("zhc", "显示“显示更多”按钮~~~~~~~~~");
					} else {
						hasMore = false;
						LogUtil.log("zhc", "不显示“显示更多”按钮~~~~~~~~~~");
					}
					adapter.addItems(list);
					refreshListView();
					// After page 1 loads, page and previousPage both become 2. onRefresh later
					// resets page to 1, and the error paths restore it from previousPage.
					++page;
					previousPage=page;
				}
			}
			idle = false;
		}
	}
	
	// 刷新
	private void refreshListView() {
		if (listView == null) {
			return;
		}
		if (!hasMore && listView.getFooterViewsCount() != 0) {
			// 停止动画主要是防止内存泄漏
			footerAnimation.stop();
			listView.removeFooterView(footerView);
		}
		// The adapter is attached on the first call, while the list is still empty; later calls
		// only notify it.
		if (listView.getCount() == 0) {
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		listView.onRefreshComplete();
	}
	
	/**
	 * 追加列表数据
	 * @param list
	 */
	public void appendItems(List<MailDraft> list) {
		// If either list is null, items is left untouched; otherwise rows are added in order,
		// duplicates included.
		if (list == null || items == null) {
			return;
		}
		int count = list.size();
		for (int i = 0; i < count; i++) {
			items.add(list.get(i));
		}
	}
	
	// 内容显示
	private void showList() {
		if (listView == null || loadingLayout == null) {
			return;
		}
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		loadingAnimation.stop();
	}
	// 空内容显示
	private void showEmpty() {
		// Unlike showList, this keeps the panel visible with its image hidden; that hidden image
		// is what lets onClick treat a tap on the panel as a retry.
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(R.string.str_tv_no_affairs_data_text));
	}
	// 获取数据异常时提示
	@Override
	public void onTodoListError(String msg) {
		// Setting idle lets a tap on the panel or the footer start a new load.
		loading = false;
		idle = true;
		if (refreshing) {
			refreshing = false;
			// Undoes the page = 1 set by onRefresh: with previousPage at 3, the next request asks
			// for page 3 again.
			page = previousPage;
		}
		
		// getActivity() must be non-null here, since the toast is built from its Application
		// context.
		Toast.makeText(getActivity().getApplication(), msg, Toast.LENGTH_SHORT).show();
		
		refreshListView();
		
	}
	
	private void showLoadError() {
		// While the first-load panel is visible the error text goes there; otherwise it goes into
		// the footer.
		if (loadingLayout.isShown()) {
			// 隐藏提示动画界面
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		} else if (listView != null) {
			if (refreshing) {
				refreshing = false;
				page = previousPage;
				listView.onRefreshComplete();
				footerAnimation.stop();
				footerLoadingImage.setVisibility(View.INVISIBLE);// 隐藏更多加载图标
				// 连接超时，请稍后再试！
				footerText.setText(getString(R.string.str_tv_get_data_err_text));
			} else {
				// 隐藏提示动画界面
				if (listView.getFooterViewsCount() != 0) {// 只有存在更多才显示动画
					// The footer is only updated when it is attached to the list.
					footerAnimation.stop();
					footerLoadingImage.setVisibility(View.INVISIBLE);// 隐藏更多加载图标
					// 连接超时，请稍后再试！
					footerText.setText(getString(R.string.str_tv_get_data_err_text));
				}
			}
		}
	}
	
	private void showLoading() {
		if (loadingLayout == null) {
			return;
		}
		loadingImage.setVisibility(View.VISIBLE);
		// 正在加载数据，请稍候......
		loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
		loadingAnimation.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.n_page_inner_loading:
			// The image is visible only while showLoading is in effect, so taps on the panel
			// during a load do nothing.
			if (loadingImage.isShown()) {
				return;
			}
			LogUtil.log("zhc", "againGetAffairsList()~~~~~~~~~");
			if (loading) {
				return;
			}
			loading = true;
			if (idle) { // 再次加载列表数据
				showLoading();
				idle = false;
				scheduleLoad();
			}
			break;
		// A tap on the footer switches it to the loading text, but only starts a new load when the
		// last load ended idle.
		case R.id.rl_affairs_list_more:
			footerLoadingImage.setVisibility(View.VISIBLE);
			footerText.setText(getString(R.string.msg_loadWord));
			if (idle) {
				idle = false;
				scheduleLoad();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onMoreRefresh() {
		// Reaching the end of the list loads the next page only when hasMore is true and idle is
		// false.
		if (!hasMore || idle) {
			return;
		}
		if (!footerAnimation.isRunning()) {
			// 启动更多动画
			footerAnimation.start();
		}
		// 开始进行更多数据加载
		scheduleLoad();
		LogUtil.log("zhc", "加载更多~~~~~");
	}
	
	@Override
	public void onRefresh() {
		// A second pull while one is still pending is ignored. page = 1 makes the next request
		// fetch the first page, and onTodoLoaded clears the old rows when it arrives.
		if (refreshing) {
			return;
		}
		footerLoadingImage.setVisibility(View.VISIBLE);
		footerText.setText(getString(R.string.msg_loadWord));
		refreshing = true;
		page = 1;
		scheduleLoad();
		LogUtil.log("zhc", "onRefresh()~~~~~~~~~");
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.n_affairsList) {
			// On each touch down, the footer is added once if more pages exist and it is absent;
			// during a refresh with no more pages it is removed.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!refreshing) {// 不是刷新事件
					if (!hasMore || listView.getFooterViewsCount() != 0) {// 没有更多数据或者已经添加更多
						footerAnimation.start();
					} else if (hasMore) {// 存在更多数据
						listView.addFooterView(footerView);
					}
				} else {// 刷新中且没有更多数据时移除更多
					if (!hasMore && listView.getFooterViewsCount() != 0) {
						// 停止动画主要是防止内存泄漏
						footerAnimation.stop();
						listView.removeFooterView(footerView);
					}
				}
			}
			if (listView != null) {
				// The event is passed to the list and its result returned, so the list still
				// handles scrolling itself.
				return listView.onTouchEvent(event);
			}
			
		}
		// Touches on any other view are not consumed.
		return false;
	}

	/** 加载待办事务列表数据任务 */
	Runnable loadTask = new FetchAffairsRunnable(AffairsListFragment.this);
	/** 延时执行加载任务的Handler */
	Handler handler = new Handler();
}
