/*
 * Shows a paged, searchable list of memos fetched from a SOAP web service, six per request, and
 * lets the user select several memos and delete them. All list work goes through the handler's
 * message codes: 0 resets and reloads from page 1, 1 fetches the next page, and 2 and 3 switch the
 * adapter into and out of selection mode. The network requests report back through the interfaces
 * this activity implements, and label colors from the label request are merged into each memo by
 * catalog id. The loadStatus and tag fields together gate paging and the edit toggle, and start
 * holds the next page to request.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.adapter.MinutsListAdapter;
import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.data.MinutsListBean;
import com.belsario.minuts.bussiness.minuts.protocol.AddEditLabelInterface;
import com.belsario.minuts.bussiness.minuts.protocol.LabelDataInterface;
import com.belsario.minuts.bussiness.minuts.protocol.MinutsListInterface;
import com.belsario.minuts.bussiness.minuts.protocol.OnClickInterface;
import com.belsario.minuts.bussiness.minuts.protocol.impl.DeleteMinutsConn;
import com.belsario.minuts.bussiness.minuts.protocol.impl.LabelListConn;
import com.belsario.minuts.bussiness.minuts.protocol.impl.MinutsListConn;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;
import com.belsario.minuts.bussiness.minuts.view.custom.MinutsUtil;

import java.util.ArrayList;

/** 
 * @Description: 记事本列表 
 */
public class MinutsListActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AddEditLabelInterface, LabelDataInterface, MinutsListInterface, OnClickInterface{
    private ImageView minuts_list_back;
	// 返回按钮
	private LinearLayout back_layout;
	private TextView minuts_title_tv;
	// 数据为空时显示文字
	private TextView no_data_tv;
	// 图片 加号
	private ImageView insert_iv;
	// 图片 删除
	private ImageView delete_iv;
	// 图片 编辑标签
	private ImageView edit_tags_iv;
	// 按钮 编辑
	private TextView minuts_edit_tv;
	/**
	 * Search box; each text change schedules a delayed reload filtered by the typed title.
	 */
	private EditText et_search_content;
	// 列表展示列表
	private RecyclerView minuts_list_recycler;
	/**
	 * Read by the scroll listener to find the last visible row.
	 */
	LinearLayoutManager manager;
	// 设置刷新控件
	SwipeRefreshLayout minuts_refresher;
	/**
	 * Shown before every list request and dismissed in both list callbacks and in onDestroy.
	 */
	CustomProgressDialog dialog;
	MinutsListAdapter adapter;
	/**
	 * Accumulates every loaded page. Message 0 replaces it with a fresh list, and the delete
	 * button reads its isSelect flags.
	 */
	ArrayList<MinutsListBean> dataList = new ArrayList<MinutsListBean>();
	/**
	 * Placeholder that is hidden once the first page or an error arrives.
	 */
	private LinearLayout loading = null;

	// 最后一个可见条目位置
	int lastVisibleItem;
	//标记数据加载的起始位置
	int start = 1;
	/**
	 * Latest search text, sent as the title argument of every list request.
	 */
	String title = "";
	String memoCatalogName = "";
    //判断是否编辑状态标签
	private int tag;
	
	/**
	 * Label list from the label request. It starts empty, so memos loaded before it arrives get no
	 * catalog color or name.
	 */
	private ArrayList<LabelBean> colors = new ArrayList<LabelBean>();
	private ArrayList<Boolean> listCheck = new ArrayList<Boolean>();
	// 加入删除的记事memoFileName
	private ArrayList<String> deleteName = new ArrayList<String>();
	// 用于删除传递参数
	private String memoFileNameList = null;
	//数据加载状态 0-非编辑  1-编辑
	int loadStatus = 0;

	/**
	 * Created as a field on the main thread, so it posts to the main looper, and messages queued
	 * during onCreate run only after onCreate returns.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//数据刷新请求
			case 0:
				//设置刷新状态   用以设置刷新头及刷新位置
				minuts_refresher.setRefreshing(false);
				//清空adapter数据
				adapter.clearData();
				// 重新初始化数据加载起始位置
				start = 1;
				// Re-enables scroll paging, which an error may have turned off by setting
				// loadStatus to 1.
				loadStatus = 0;
				//重新初始化数据
				 dataList = new ArrayList<MinutsListBean>();
				 //显示提示框 
				 dialog.show();
				 //请求数据
				 upload(title,memoCatalogName);
				 break;
			//数据加载	 
			case 1:
				//显示提示框 
				 dialog.show();
				 //请求数据
				 upload(title,memoCatalogName);
				break;
			//编辑状态  在编辑状态下无法刷新
			case 2:
				//设置编辑状态刷新头 
				minuts_refresher.setEnabled(false);
				//隐藏headview 如果headview显示时
				minuts_refresher.setRefreshing(false);
				//设置adapter中的展示icon 为编辑状态selector中展示条样式为选择状态
				adapter.setShowIcon(true);
				//加载数据刷新视图
				adapter.notifyDataSetChanged();
				break;
			//非编辑状态刷新事件设置   
			case 3:
				//设置可刷新
				minuts_refresher.setEnabled(true);
				//设置adapter中的showicon为false 即非编辑状态
				adapter.setShowIcon(false);
				//刷新视图
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minuts_list);
		//获取标签颜色值 
		getData();
		initView();
		//获取手机屏宽度值
		DisplayMetrics dm = new DisplayMetrics();
		// Width in pixels of the current display, stored under the key screen_width.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		//将手机屏宽度根据关键字存入手机 方便取用
		SharedPrefs.saveInt(MinutsListActivity.this, "screen_width",
				"screen_width", dm.widthPixels);
	}

	/**
	 * 联网获取数据
	 * @param title
	 * @param memoCatalogName
	 */
	final void upload(String title, String memoCatalogName) {
		// Requests page start with a page size of 6 and passes the stored token. Results arrive in
		// minutsListsucess or minutsListErr.
		new MinutsListConn(MinutsListActivity.this, AppUtil.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService" + "?wsdl",
				SharedPrefs.getToken(getApplicationContext()), start + "", 6
						+ "", title, memoCatalogName, this);
	}
    /**
     * 联网获取tag颜色
     */
	private void getData() {
		// The label list arrives in sucess and is kept there to color the memos.
		new LabelListConn(MinutsListActivity.this, AppUtil.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService" + "?wsdl",
				SharedPrefs.getToken(getApplicationContext()), this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 1 means not editing and 2 means editing; the edit button in onClick flips between them.
		tag = 1;
		
		dialog = new CustomProgressDialog(MinutsListActivity.this,
				"内容加载中，请稍等...", R.anim.frame);
		dialog.setCanceledOnTouchOutside(false);
		
		minuts_list_back = (ImageView) findViewById(R.id.minuts_list_back_ibt);
		
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		
		minuts_title_tv = (TextView) findViewById(R.id.minuts_title_tv);
		minuts_title_tv.setText(R.string.main_minuts_title);
		
		no_data_tv = (TextView) findViewById(R.id.no_data_tv);
		
		loading = (LinearLayout) findViewById(R.id.loading);

		insert_iv = (ImageView) findViewById(R.id.insert_iv);
		insert_iv.setOnClickListener(this);
		
		delete_iv = (ImageView) findViewById(R.id.delete_iv);
		delete_iv.setOnClickListener(this);
		
		edit_tags_iv = (ImageView) findViewById(R.id.edit_tags_iv);
		edit_tags_iv.setOnClickListener(this);
		
		minuts_edit_tv = (TextView) findViewById(R.id.minuts_edit_tv);
		minuts_edit_tv.setOnClickListener(this);
		minuts_edit_tv.setText("编辑");

		minuts_list_recycler = (RecyclerView) findViewById(R.id.minuts_list_recycler);
		minuts_list_recycler.setHasFixedSize(true);
		manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
				false);
		minuts_list_recycler.setLayoutManager(manager);
		// 设置RecyclerView 的Item动画
		minuts_list_recycler.setItemAnimator(new DefaultItemAnimator());
		adapter = new MinutsListAdapter(this);
		minuts_list_recycler.setAdapter(adapter);
		adapter.setOnClickItem(this);
		// Queues the first load. It runs after onCreate returns, by which point minuts_refresher
		// below has been assigned, so case 0 can use it.
		handler.sendEmptyMessage(0);
		setScrollListener();

		minuts_refresher = (SwipeRefreshLayout) findViewById(R.id.minuts_refresher);
		minuts_refresher.setProgressViewOffset(false, 20, 150);
		minuts_refresher.setColorSchemeResources(R.color.swipe_color_purple,
				R.color.swipe_color_blue, R.color.swipe_color_orange,
				R.color.swipe_color_red);
		minuts_refresher.setOnRefreshListener(this);

		minuts_list_back.setOnClickListener(this);

		et_search_content = (EditText) findViewById(R.id.et_search_content);
		et_search_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString() != null) {
					title = s.toString();
					// Debounce: each keystroke cancels the pending reload and schedules a new one
					// 1000 ms later. Typing a word quickly therefore triggers a single reload from
					// page 1, one second after the last key.
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});
		MinutsUtil.setEditTextInhibitInputSpace(et_search_content);
	}

	private void setScrollListener() {
		minuts_list_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
			/**
			 * 判断时候滑动到最后一条
			 */

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				// Loads more only when scrolling stops with the last item visible. With 6 items,
				// lastVisibleItem 5 gives 5 + 1 == 6, which matches the item count.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisibleItem + 1 == adapter.getItemCount()) {
					//数据加载状态 0-非编辑  1-编辑  防止编辑状态加载
					if (loadStatus == 0) {
						// 数据刷新
						handler.sendEmptyMessage(1);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Updated on every scroll step so that the idle check above sees the final
				// position.
				lastVisibleItem = manager.findLastVisibleItemPosition();
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.minuts_list_back_ibt) {
			     MinutsListActivity.this.finish();
		} else if (id == R.id.back_layout) {
			     MinutsListActivity.this.finish();
			     overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		} else if (id == R.id.insert_iv) {
			// 跳转到增加页面
			Intent intent = new Intent(MinutsListActivity.this, AddMinutsActivity.class);
			MinutsListActivity.this.startActivity(intent);
		} else if (id == R.id.minuts_edit_tv) {
			// Entering edit mode: loadStatus 1 stops scroll paging while items are being selected,
			// and the delete button replaces the add button.
			if (tag == 1) {
				loadStatus = 1;
				minuts_edit_tv.setText("完成");
				if (insert_iv.getVisibility() == View.VISIBLE) {
					insert_iv.setVisibility(View.GONE);
				}

				if (delete_iv.getVisibility() == View.GONE) {
					delete_iv.setVisibility(View.VISIBLE);
				}
				handler.sendEmptyMessage(2);

				tag = 2;

			} else if (tag == 2) {
				// Leaving edit mode restores paging and the add button.
				loadStatus = 0;
				minuts_edit_tv.setText("编辑");

				if (insert_iv.getVisibility() == View.GONE) {
					insert_iv.setVisibility(View.VISIBLE);
				}

				if (delete_iv.getVisibility() == View.VISIBLE) {
					delete_iv.setVisibility(View.GONE);
				}

				handler.sendEmptyMessage(3);
				tag = 1;
			}
		} else if (id == R.id.delete_iv) {
			// 循环列表
			if (dataList != null && dataList.size() > 0) {
				// 只删除当前选中的记事
				deleteName.clear();
				// Collects the memoFileName of every selected memo. deleteName is cleared first so
				// that earlier delete taps leave nothing behind.
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).isSelect) {
						String memoFileName = dataList.get(i).memoFileName;
						// 将需要删除的memoFileName加入自定义选项
						deleteName.add(memoFileName);
					}
				}
				if (deleteName != null && deleteName.size() > 0) {
					// ArrayList.toString gives a bracketed, comma-and-space list. Stripping the
					// brackets and spaces turns [a1, b2] into a1,b2 for the request.
					memoFileNameList = deleteName.toString();
					if (memoFileNameList != null
							&& !memoFileNameList.equals("")) {
						memoFileNameList = memoFileNameList.replace("[", "")
								.replace("]", "").replace(" ", "");
						delete(memoFileNameList);
					}
				} else {
					Toast.makeText(MinutsListActivity.this, "请选择删除列表！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MinutsListActivity.this, "无数据", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} else if (id == R.id.edit_tags_iv) {
			Bundle bundle = new Bundle();
			// Tells the label editor which screen opened it.
			bundle.putString("come", "MinutsListActivity");
			showActivity(MinutsListActivity.this, AtyLabelEdit.class, bundle);
		}
	}

	/**
	 * 联网删除数据
	 * @param memoFileNameList
	 */
	private void delete(String memoFileNameList) {
		new DeleteMinutsConn(MinutsListActivity.this,
				AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService"
						+ "?wsdl",
				SharedPrefs.getToken(getApplicationContext()),
				memoFileNameList, this);
	}

	@Override
	public void minutsListsucess(ArrayList<MinutsListBean> memos) {
		// Dismissed first so that it closes on both the data path and the no-data path.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

        //如果集合中含有数据
		if (memos != null && memos.size() > 0) {
			//如果视图中展示数据为无数据状态
			if (no_data_tv.getVisibility() == View.VISIBLE) {
				no_data_tv.setVisibility(View.GONE);
			}
			
			ArrayList<MinutsListBean> list =new ArrayList<>();
			// 获取标签colors包含memoCatalogId 、memoCatalogName、catalogColor   memos包含数据
			if (colors != null) {
				// Copies each memo into a new bean, then scans all labels for its catalog id. If
				// several labels match, the last one wins; a memo with no match keeps no color or
				// name.
				for (int i = 0; i < memos.size(); i++) {
					MinutsListBean bean = new MinutsListBean();
					String memoCatalogId = memos.get(i).memoCatalogId;
					// 标签id
					bean.memoCatalogId = memos.get(i).memoCatalogId;
					// 标题
					bean.memoTitle = memos.get(i).memoTitle;
					// 内容
					bean.memoFileName = memos.get(i).memoFileName;
					bean.createTime = memos.get(i).createTime;
					bean.memoPath = memos.get(i).memoPath;
					bean.userName = memos.get(i).userName;
					//是否有语音标识
					bean.contentFlag= memos.get(i).contentFlag;
					
					// 判断记事的memoCatalogId 和 然后获得标签名称及颜色字符串
					for (int j = 0; j < colors.size(); j++) {
						if (memoCatalogId.equals(colors.get(j).memoCatalogId)) {
							bean.catalogColor = colors.get(j).catalogColor;
							bean.memoCatalogName = colors.get(j).memoCatalogName;
						}
					}
					list.add(bean);
				}
			}
			//如果lodading图显示 则隐藏
			if (loading.getVisibility() == View.VISIBLE) {
				loading.setVisibility(View.GONE);
			}
            //加入总集合 
			dataList.addAll(list);
			//为adapter加入数据
			adapter.addData(dataList);
			//重新设置当前数据的页码      每次请求六条数据
			start = start + 1;
		} else {
			//如果集合中无数据  且当前页码为初次请求
			if (start==1) {
				//缺省页  显示
				if(no_data_tv.getVisibility() == View.GONE){
					no_data_tv.setVisibility(View.VISIBLE);
				}
			}
			
			// This toast shows on every empty reply, including an empty first page, where the
			// no-data text also appears.
			Toast.makeText(MinutsListActivity.this, R.string.no_data_more, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void minutsListErr(String result) {
		// Setting loadStatus to 1 stops scroll-triggered paging after a failure. It stays off
		// until a reload through message 0, or leaving edit mode, resets it.
		loadStatus = 1;
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		if (loading.getVisibility() == View.VISIBLE) {
			loading.setVisibility(View.GONE);
		}
		// As with an empty reply, the no-data text appears only if the failure happened on the
		// first page.
		if (start==1) {
			// 缺省页  显示
			if(no_data_tv.getVisibility() == View.GONE){
				no_data_tv.setVisibility(View.VISIBLE);
			}
		}
		Toast.makeText(MinutsListActivity.this, R.string.no_data_more, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh runs the same full reload from page 1 as a new search.
		handler.sendEmptyMessage(0);

	}

	@Override
	public void sucess(ArrayList<LabelBean> colors) {
		// An empty or null reply keeps the previous label list.
		if(colors!=null && colors.size()>0){
			this.colors = colors;
			
			// The first label's id, name and color are also stored in shared preferences under
			// keys of the same names.
			SharedPrefs.saveString(MinutsListActivity.this, "memoCatalogId",
					"memoCatalogId", this.colors.get(0).memoCatalogId);
			SharedPrefs.saveString(MinutsListActivity.this, "memoCatalogName",
					"memoCatalogName", this.colors.get(0).memoCatalogName);
			SharedPrefs.saveString(MinutsListActivity.this, "catalogColor",
					"catalogColor", this.colors.get(0).catalogColor);
		}
	}

	@Override
	public void err(String result) {
		// Only shows the delete-failure toast; edit mode and the current selection stay as they
		// are.
		Toast.makeText(MinutsListActivity.this, "删除失败!", Toast.LENGTH_SHORT)
		.show();
	}

	@Override
	public void addLabelSuccess(String addLabelBean) {
		
		// Shows the delete-success toast and leaves edit mode the way the edit button does.
		// Message 0, queued after message 3, then reloads from page 1 and resets loadStatus.
		Toast.makeText(MinutsListActivity.this, "删除成功!", Toast.LENGTH_SHORT)
		.show();
		
		minuts_edit_tv.setText("编辑");

		if (insert_iv.getVisibility() == View.GONE) {
			insert_iv.setVisibility(View.VISIBLE);
		}

		if (delete_iv.getVisibility() == View.VISIBLE) {
			delete_iv.setVisibility(View.GONE);
		}

		handler.sendEmptyMessage(3);
		tag = 1;
		handler.sendEmptyMessage(0);
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Drops queued messages, including a pending search reload, so handleMessage cannot run
    	// against a destroyed screen.
    	handler.removeCallbacksAndMessages(null);
    	// A dialog still showing when its activity is destroyed leaks its window, so it is
    	// dismissed here.
    	if (dialog.isShowing()) {
    		dialog.dismiss();
    	}
    	//清空集合
    	dataList.clear();
    }

	@Override
	public void onClickItem(int postion, MinutsListBean minutsListBean) {
		Bundle bundle = new Bundle();
		// A tap with no bean opens nothing; otherwise the bean is passed as a serializable extra
		// to the detail screen.
		if(minutsListBean!=null){
			bundle.putSerializable("MinutsListBean", minutsListBean);
			showActivity(MinutsListActivity.this, MinutsDetailActivity.class, bundle);
		}
	}
}
