/*
 * Holds one tab of the meeting list: a pull-to-refresh list, a full-page loading view and a footer
 * for loading more items. createView must be called first to build the views and the adapter. Data
 * is requested page by page through MeetingListConnection, with this object as the ListCallback,
 * and each result comes back to onListLoaded or onListError. Those methods switch between the
 * loading view, the list and the footer, and they add rows through MeetingListAdapter, whose inner
 * model holds the accumulated meetings and total. Tapping a row opens MeetingDetailPage with every
 * meeting loaded so far.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.model.MeetingInfo;
import com.belsario.meeting.business.meeting.model.MeetingList;
import com.belsario.meeting.business.meeting.service.ListCallback;
import com.belsario.meeting.business.meeting.service.impl.MeetingListConnection;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Title:子界面内容类
 * </p>
 */
public class MeetingListTabView
		implements View.OnClickListener, AdapterView.OnItemClickListener, MyListView.OnMoreListener,
		MyListView.OnRefreshListener, ListCallback {

	/**
	 * 加载需要等待的进度条
	 */
	private PageInnerLoadingView loadingView = null;

	/**
	 * 显示加载更多的进度条
	 */
	private PageInnerLoadingView footerView = null;

	/**
	 * MyListView 扩展ListView所用
	 */
	private MyListView listView = null;

	/**
	 * 会议列表所用到的Adapter
	 */
	@SuppressWarnings("rawtypes")
	private MeetingListAdapter adapter = null;

	/**
	 * 分页所用到的数据
	 */
	private int currentPage = 0;

	/**
	 * 数据获取失败时的标志
	 */
	private boolean loadFailed = false;

	// 会议类型
	private int meetingType = 1;

	private Context context = null;
	private View rootView = null;
	/**
	 * Set by loadFirstPage so that the first request happens only once per tab.
	 */
	private boolean initialized = false;

	/**
	 * 创建视图的方法
	 * 
	 * @param cptx
	 * @param type
	 * @return
	 */
	public View createView(Context cptx, int type) {
		meetingType = type;
		context = cptx;
		// Inflated without a parent; the pager adapter attaches the root view later.
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewpager_childview, null, false);

		loadingView = (PageInnerLoadingView) view
				.findViewById(R.id.pageloading);
		loadingView.setOnClickListener(this);

		// Needs context to be set already, so this must come after the assignment above.
		footerView = createFooterView();
		footerView.setVisibility(View.INVISIBLE);
		footerView.setOnClickListener(this);

		listView = (MyListView) view.findViewById(R.id.refreshablelist);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);// 去掉拖动背景
		listView.setOnRefreshListener(this);
		listView.setOnMoreListener(this);
		listView.setOnItemClickListener(this);

		// The adapter is set before any data arrives; on each page 1 result, onListLoaded adds the
		// footer and sets it again.
		adapter = new MeetingListAdapter();
		listView.setAdapter(adapter);

		rootView = view;
		return view;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * 首次显示时加载第一页
	 */
	public void loadFirstPage() {
		// Later calls do nothing, which keeps data that is already loaded when the user returns to
		// this tab.
		if (!initialized) {
			initialized = true;
			this.showLoading("", true);
			this.requestPage(1, true);
		}
	}

	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		// A tap on the loading view retries page 1, but taps are ignored while its animation is
		// running, so a request in progress is not sent twice.
		if (v.getId() == loadingView.getId()) {
			if (loadingView.isAnimationRunning()) {
				return;
			}
			this.showLoading("", true);
			this.requestPage(1, true);
		}
		// 当单击加载更多时进行取值并触发事件
		if (v.getId() == footerView.getId()) {
			// Footer taps are also ignored while its animation runs.
			if (footerView.isAnimationRunning()) {
				return;
			}
			this.showFooter(
					context.getString(R.string.str_tv_loading_text),
					true);
			this.loadNextPage();
		}
	}

	/**
	 * 加载会议数据
	 * 
	 * @param page
	 * @param showCache
	 */
	protected void requestPage(int page, boolean showCache) {
		// currentPage is set before the reply arrives, so after a failure it still holds the
		// failed page, and loadNextPage then asks for that page again.
		currentPage = page;
		String service_url = AppUtil.getServerUrl(context)
				+ "/zftal-mobile/webservice/oa/EmailInformationXMLService";

		// Asks for 16 meetings per page of this tab's type; this is passed as the ListCallback
		// whose onListLoaded and onListError methods appear below.
		new MeetingListConnection(context, meetingType, page, 16, this, service_url, showCache,
				SharedPrefs.getToken(context.getApplicationContext()));

	}

	/**
	 * 数据刷新
	 */
	protected void refresh() {
		this.hideFooter();
		this.requestPage(1, false);
	}

	/**
	 * 加载下一页的数据
	 */
	protected void loadNextPage() {
		int page = currentPage;
		// The cache flag is true only when no page has been requested yet.
		boolean cache = page == 0;
		// After a failure, the same page is requested again; otherwise the next one is. For
		// example, currentPage 2 gives 2 after an error and 3 after a success.
		if (loadFailed && page != 0) {
		} else {
			page++;
		}
		this.requestPage(page, cache);
	}

	/**
	 * 数据加载
	 */
	@Override
	public void onListLoaded(MeetingList result, int page) throws Exception {

		// A null result is handled in the same way as a failed request.
		if (result == null) {
			this.onListError("", page);
			return;
		}

		// Results for another meeting type are dropped, and the loading view and footer are left
		// as they are.
		if (result.getType() != meetingType) {
			return;
		}
		loadFailed = false;
		this.hideLoading();
		// Page 1 means a first load or a refresh, so the rows are cleared and the footer that
		// hideFooter may have removed is attached again before the new data is added.
		if (page == 1) {
			currentPage = 1;
			adapter.clear();

			listView.addFooterView(footerView);
			listView.setAdapter(adapter);
			listView.onRefreshComplete();
		}

		// In the inner model, hasMore is true once the loaded count has reached the total; in that
		// case the footer is removed, otherwise it shows the click-to-load-more text.
		adapter.appendResult(result);
		if (adapter.hasMore()) {
			this.hideFooter();

		} else {
			this.showFooter(
					context.getString(R.string.str_tip_click_load_more),
					true);
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 错误处理
	 */
	@Override
	public void onListError(String errorString, int page) {
		// Only a page 1 request can come from pull-to-refresh, so the refresh state is only ended
		// in that case.
		if (page == 1) {
			listView.onRefreshComplete();
		}
		loadFailed = true;
		String tips = context.getString(R.string.str_tv_get_data_err_text);
		// With no rows to show, the error text takes over the full-page loading view without
		// animation; otherwise it shows in the footer and the list stays visible.
		if (adapter.getCount() <= 0) {
			this.showLoading(tips, false);
		} else {
			footerView.setVisibility(View.VISIBLE);
			footerView.showPage(tips, false, false);
			this.hideLoading();
		}
	}

	/**
	 * 显示进度条的处理方法
	 * 
	 * @param msg
	 * @param anim
	 */
	protected void showLoading(String msg, boolean anim) {
		// The loading view and the list are never both visible: this method shows the loading view
		// and hides the list, and hideLoading does the reverse.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		loadingView.showPage(msg, false, anim);

		if (listView.getVisibility() != View.GONE) {
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏进度条的处理方法
	 */
	protected void hideLoading() {
		loadingView.stopLoadingAnimation();
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示FooterView的处理方法
	 * 
	 * @param msg
	 * @param anim
	 */
	protected void showFooter(String msg, boolean anim) {
		// Does nothing when the footer is not attached to the list, as after hideFooter.
		if (listView.getFooterViewsCount() > 0) {
			if (footerView.getVisibility() != View.VISIBLE) {
				footerView.setVisibility(View.VISIBLE);
			}
			footerView.showPage(msg, false, anim);
		}
	}

	/**
	 * 隐藏FooterView的方法
	 */
	protected void hideFooter() {
		footerView.stopLoadingAnimation();
		listView.removeFooterView(footerView);
	}

	/*
	 * 创建“加载更多”view
	 */
	private PageInnerLoadingView createFooterView() {
		PageInnerLoadingView loader = new PageInnerLoadingView(
				context);
		// This id is what onClick compares against to tell a footer tap from a loading view tap.
		loader.setId((int) System.currentTimeMillis());
		loader.setPadding(0, 31, 0, 31);
		loader.setGravity(Gravity.CENTER);
		loader.showPage(context.getString(R.string.str_tip_click_load_more),
				false, false);
		return loader;
	}

	/**
	 * 刷新列表
	 */
	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * “加载更多”触发事件
	 */
	@Override
	public void onMoreRefresh() {
		// Paging only starts while the footer is attached and visible, so it does not start after
		// the footer has been removed.
		if (listView.getFooterViewsCount() > 0
				&& footerView.getVisibility() == View.VISIBLE) {
			String loading = context.getString(R.string.str_tv_loading_text);
			footerView.showPage(loading, false, true);
			this.loadNextPage();
		}
	}

	/**
	 * listview的子项目单击方法
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MeetingList result = adapter.buildResult();

		// The detail page receives the titles of every loaded meeting, in list order.
		String[] idList = new String[result.getMeetings().size()];
		for (int i = 0; i < idList.length; i++) {
			idList[i] = ((MeetingInfo) result.getMeetings().get(i)).getTitle();
		}
		// Position is shifted down by one and clamped at zero, so position 3 gives 2 and position
		// 0 gives 0.
		int pos = position - 1;
		if (pos < 0) {
			pos = 0;
		}
		Intent intent = new Intent(context, MeetingDetailPage.class);
		intent.putExtra("idList", idList);
		intent.putExtra("pos", pos);
		intent.putExtra("MeetingArray", result);
		context.startActivity(intent);
	}

	/**
	 * 创建对应的Adapter
	 */
	@SuppressWarnings("rawtypes")
	private class MeetingListAdapter extends BaseAdapter {
		// Adapter对应的Model
		private MeetingListModel model = null;

		public MeetingListAdapter() {
			model = new MeetingListModel();
		}

		/**
		 * 清除会议类型，会议总数，会议列表
		 */
		public void clear() {
			model.reset();
		}

		/**
		 * 对会议类型，会议总数，会议列表进行重新封装
		 * 
		 * @param result
		 */
		public void appendResult(MeetingList result) {
			// Type and total are taken from the first result after a reset, because reset sets the
			// type to 0 and the total to 0; later pages only append items.
			if (model.getType() == 0) {
				model.setType(result.getType());
			}
			if (model.getTotal() <= 0) {
				model.setTotal(result.getTotal());
			}
			model.addItems(result.getMeetings());
		}

		/**
		 * 判断是否已加载全部数据
		 * 
		 * @return
		 */
		public boolean hasMore() {
			return model.hasMore();
		}

		/**
		 * 构建类型列表
		 * 
		 * @return
		 */
		public MeetingList buildResult() {
			MeetingList result = new MeetingList();
			result.setMeetings(model.getItems());
			result.setType(model.getType() + "");
			result.setTotal(model.getTotal() + "");
			return result;
		}

		@Override
		public int getCount() {
			return model.size2();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; getView reads the row data straight from the model.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			if (convertView == null) {
				holder = new ItemViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_meetinglist, null);

				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_meeting_title);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tv_meeting_date_detail);
				holder.sendDateView = (TextView) convertView
						.findViewById(R.id.tv_meeting_sendDate);

				convertView.setTag(holder);
				convertView
						.setBackgroundResource(R.drawable.meeting_list_item_selector);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			MeetingInfo mi = model.getItemAt(position);

			bindItem(holder, mi);
			return convertView;
		}

		/**
		 * 将获取到的数据显示到对应的View上
		 * 
		 * @param holder
		 * @param mi
		 */
		private void bindItem(ItemViewHolder holder, MeetingInfo mi) {
			String title = "";
			String date = "";
			String dateDetail = "";
			String weidaydate = "";

			String applicationTime = mi.getTime();

			title = mi.getTitle11();

			if (applicationTime != null && !"".equals(applicationTime)) {
				// The time is split at the first space into a date part and a clock part; when
				// there is no space, dateDetail stays empty.
				String[] apptimes = applicationTime.split(" ");
				if (apptimes.length > 0) {
					date = apptimes[0];
				}
				if (apptimes.length > 1) {
					dateDetail = apptimes[1];
				}

				// The date is shown with its weekday in brackets; if the date cannot be parsed,
				// getWeekdayName returns an empty string inside the brackets.
				if (date != null && !"".equals(date)) {
					weidaydate = apptimes[0]+"("+getWeekdayName(date)+")";
				}else{
					weidaydate = "";
				}
				
				
				// 判断是上下午的代码
				String tp = dateDetail.split(":")[0];
				// An hour of 12 or more gets the afternoon prefix, for example "14:30". An empty
				// or non-numeric hour (parseHour gives -1) gets the morning prefix, and so does an
				// empty time part, since splitting an empty string yields one empty element.
				if (tp != null && !"".equals(tp) && parseHour(tp) >= 12) {
					tp = "下午 ";
				} else {
					tp = "上午 ";
				}
				// 判断是上下午的结算代码
				dateDetail = tp + dateDetail;
			}
			
			holder.titleView.setText(title);
			holder.dateView.setText(weidaydate);
			holder.sendDateView.setText(dateDetail);

		}

		private int parseHour(String tp) {
			try {
				return Integer.parseInt(tp);
			} catch (NumberFormatException e) {
				return -1;
			}
		}

		private String getWeekdayName(String date) {
			String str="";
			try {
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				Date d = sdf1.parse(date);
				   String Week[]={"周末","周一","周二","周三","周四","周五","周六"};
			       Calendar cal = Calendar.getInstance(); 
			       cal.setTime(d);
			       // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives an index from
			       // 0 to 6 into Week; Monday gives 2, so index 1.
			       int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			       if (w < 0) 
			          w = 0;
			       str=Week[w];
			} catch (Exception e) {
			e.printStackTrace();
			}
			return str;
		}
		
		/**
		 * 声明Adapter显示到View上对应的TextView
		 */
		public final class ItemViewHolder {
			private TextView titleView;
			private TextView dateView;
			private TextView sendDateView;
		}

		/**
		 * Adapter对应的Model
		 */
		private class MeetingListModel{
			/**
			 * 类型
			 */
			private int currentType;
			/**
			 * 总数
			 */
			private int total;
			/**
			 * 结果集
			 */
			private List<MeetingInfo> items = null;
			
			/**
			 * 处于初始状态
			 */
			public static final int STATUS_NEXT = 0;
			
			/**
			 * 处于刷新状态
			 */
			public static final int STATUS_ALL = 1;
			
			/**
			 * 处于下拉状态
			 */
			public static final int STATUS_FIRST = 2;
			
			public MeetingListModel(){
				this.reset();
			}
			
			/**
			 * 清除所有内容
			 */
			public void reset(){
				// STATUS_NEXT is 0, which is the value appendResult checks for before it copies a
				// result's type.
				this.currentType = STATUS_NEXT;
				this.total = 0;
				if (this.items == null){
					this.items = new ArrayList<MeetingInfo>();
				}
				this.items.clear();
			}
			
			public void setType(int type){
				this.currentType = type;
			}
			
			public int getType(){
				return this.currentType;
			}
			
			public void setTotal(int value){
				this.total = value;
			}
			

			public int getTotal(){
				return this.total;
			}
			
			public void addItem(MeetingInfo item){
				this.items.add(item);
			}
			
			public void addItems(List<MeetingInfo> items){
				if (items != null){
					this.items.addAll(items);
				}
			}
			
			public MeetingInfo getItemAt(int index){
				if (index >= 0 && index < this.items.size()){
					return this.items.get(index);
				}
				return null;
			}
			
			public List<MeetingInfo> getItems(){
				// Returns the model's own list, not a copy, so buildResult hands on the live list.
				return this.items;
			}
			
			/**
			 * 得到结果集元素个数
			 * @return
			 */
			public int size2(){
				return this.items.size();
			}
			
			/**
			 * 判断是否已加载全部数据
			 * @return
			 */
			public boolean hasMore(){
				// True when the number of loaded items is at least the total; with a total of 0
				// this is true even before any item is loaded.
				return this.size2() >= this.total;
			}
		}
	}
}
