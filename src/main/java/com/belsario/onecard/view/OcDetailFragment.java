/*
 * Queries card records of the type passed to newInstance over a from/to date range and lists them,
 * loading further pages as the user scrolls. onCreate sets a default range covering the last 30
 * days; the date icons open a shared popup calendar whose CalendarDateSelectListener writes the
 * picked day back. When no request is running and the range passes isRangeValid, the query button
 * clears the list and posts FirstPageLoader after 500 ms, which calls loadPage(1);
 * PagingScrollListener requests later pages near the end of the list. Results and errors arrive in
 * onInfoLoaded and onError, and both set idle again.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.onecard.R;
import com.belsario.onecard.model.OcDetail;
import com.belsario.onecard.callback.InfoCallback;
import com.belsario.onecard.conn.CardDetailTask;
import com.belsario.onecard.view.adapter.OcDetailAdapter;
import com.belsario.onecard.view.custom.CalendarView;
import com.belsario.onecard.view.custom.OneCardPageCallback;
import com.belsario.onecard.view.custom.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class OcDetailFragment extends Fragment implements View.OnClickListener, InfoCallback {
	static final private String ARG_TYPE = "type";
	static final private String ARG_TITLE = "title";
	private int type;
	private String startDateText; // 开始日期（含星期）
	private String endDateText;	// 结束日期（含星期）
	private TextView resultHint;
	private ImageView fromDateIcon;	// 开始日期按钮icon
	private ImageView toDateIcon;	// 结束日期按钮icon
	private Button queryButton;
	TextView fromDateView;	// 开始日期
	TextView toDateView;	// 结束日期
	private OneCardPageCallback host;
	SimpleDateFormat dateFormat;
	Date fromDate;
	Date toDate;
	CalendarView calendarView;

	// 日历控件布局所需控件
	PopupWindow calendarPopup = null;
	private ImageButton calendarPrev;
	private TextView calendarTitle;
	private ImageButton calendarNext;
	int pickerTarget; // 当前选择对应的文本控件
	private ProgressDialog progressDialog; // 加载进度条

	private ArrayList<OcDetail> records;
	private OcDetailAdapter recordAdapter;

	Context context;
	// 延迟查询用
	Handler handler = new Handler();
	
	/**
	 * A single shared runnable, so every postDelayed call schedules the same first-page load.
	 */
	Runnable queryTask = new FirstPageLoader(this);

	/**
	 * True when no request is in flight; the query button clears it and only onInfoLoaded or
	 * onError set it again, so taps during a query are ignored.
	 */
	boolean idle = true;
	/**
	 * Total page count as text from the server; PagingScrollListener parses it to decide whether
	 * more pages exist.
	 */
	String pageCount;
	/**
	 * Next page the scroll listener will request; page 1 always comes from the query button, hence
	 * the reset to 2.
	 */
	int nextPage = 2;
	LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	/**
	 * Direction of the latest scroll delta, set by PagingScrollListener.onScrolled.
	 */
	boolean scrolledDown;

	/** fragment传参 **/
	public static OcDetailFragment newInstance(String title, int type){
		OcDetailFragment ocDtlFrg = new OcDetailFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putInt(ARG_TYPE, type);
		ocDtlFrg.setArguments(args);

		return ocDtlFrg;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (OneCardPageCallback) activity;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns the activity here because onAttach has already run.
		context = this.getActivity();
		
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		records = new ArrayList<OcDetail>();

		Date now = new Date();
		String nowStr =  dateFormat.format(now);

		// 初始化查询时，默认日期
		Calendar curDate = Calendar.getInstance();
		curDate.setTime(now);

		endDateText = nowStr + weekdayLabel(curDate);
		// Going back 30 days makes the default range exactly 30 days long, the largest span
		// isRangeValid accepts.
		curDate.add(Calendar.DAY_OF_MONTH, -30);
		Date monthAgo = curDate.getTime();
		String monthAgoStr = dateFormat.format(monthAgo);
		startDateText = monthAgoStr + weekdayLabel(curDate);

		fromDate = monthAgo;
		toDate = now;

		layoutManager = new LinearLayoutManager(this.context);
		recordAdapter = new OcDetailAdapter(this.context, records);
		
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setMessage("正在查询...");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		Bundle args = getArguments();
		// Arguments must come from newInstance; a fragment made without them gets null from
		// getArguments.
		type = args.getInt(ARG_TYPE);
		final String title = args.getString(ARG_TITLE);
		host.setTitle(title);

		View view = inflater.inflate(R.layout.n_fmg_ocdetail, container, false);
		resultHint = (TextView) view.findViewById(R.id.noc_re_tv);
		fromDateIcon = (ImageView) view.findViewById(R.id.noc_iv_datefrom);
		fromDateIcon.setOnClickListener(this);
		toDateIcon = (ImageView) view.findViewById(R.id.noc_iv_dateto);
		toDateIcon.setOnClickListener(this);
		fromDateView = (TextView) view.findViewById(R.id.tv_dateFrom);
		toDateView = (TextView) view.findViewById(R.id.tv_dateTo);
		fromDateView.setText(startDateText);
		toDateView.setText(endDateText);
		queryButton = (Button) view.findViewById(R.id.btn_query);
		queryButton.setOnClickListener(this);
		recyclerView = (RecyclerView)view.findViewById(R.id.n_ocd_recycler);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(recordAdapter);
		SpaceItemDecoration lineDecoration = new SpaceItemDecoration(OrientationHelper.VERTICAL, 5, 5);
		lineDecoration.setLineWidth(1);
		lineDecoration.setDividerColor(R.color.color_bg_gray1);
		recyclerView.addItemDecoration(lineDecoration);
		// The paging listener writes layoutManager, nextPage and scrolledDown back into this
		// fragment.
		recyclerView.setOnScrollListener(new PagingScrollListener(this));

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if(R.id.noc_iv_datefrom == id){
			// pickerTarget records which icon opened the popup, so the selection listener knows
			// which field to update.
			pickerTarget = R.id.noc_iv_datefrom;
			showCalendar(v);

		}else if(R.id.noc_iv_dateto == id){
			pickerTarget = R.id.noc_iv_dateto;
			showCalendar(v);

		}else if(R.id.btn_query == id){ // 查询
			if (idle) {
				// 判断日期选择是否正确
				if(isRangeValid(fromDate, toDate)){
					// Clearing the records and resetting nextPage before the request keeps a new
					// query from being appended to the previous result.
					records.clear();
					recordAdapter.notifyDataSetChanged();
					nextPage = 2;
					idle = false;
					progressDialog.show();
					// FirstPageLoader runs 500 ms later on this handler's thread and calls
					// loadPage(1).
					handler.postDelayed(queryTask, 500);
				}else{
					Toast.makeText(context, R.string.noc_errdateselected, Toast.LENGTH_SHORT).show();
				}
			}
		}else if(R.id.calendarLeft == id){

		}else if(R.id.calendarRight == id){

		}
	}

	void loadPage(int page) {
		// The page size is fixed at 20; the card id is the one OcBalanceFragment saved under
		// onecard/ocid, and both dates are sent as yyyy-MM-dd text.
		new CardDetailTask(this.context, this, String.valueOf(this.type),SharedPrefs.getString(this.context.getApplicationContext(), "onecard", "ocid"), dateFormat.format(fromDate), dateFormat.format(toDate), String.valueOf(page), String.valueOf(20),AppUtil.getBaseUrl(this.context)+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(this.context.getApplicationContext()));
	}

	@Override
	public void onInfoLoaded(Map<String, Object> map) {
		idle = true;
		progressDialog.dismiss();
		// When detailList is absent the list is left untouched; a pagecount of "0" shows only a
		// toast and does not refresh the adapter.
		if(map.get("detailList") != null){
			records.addAll((ArrayList)map.get("detailList"));
			pageCount = (String) map.get("pagecount");
			if (pageCount.equals("0")) {
				Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
			} else {
				resultHint.setVisibility(View.VISIBLE);
				recordAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onError(String message) {
		idle = true;
		progressDialog.dismiss();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	// 判断选择的日期范围是否正确
	final boolean isRangeValid(Date fromDate, Date toDate){
		// 开始日期是否在结束日期之前
		// 两个日期相隔的天数是否在限制天数之内
		boolean before = fromDate.before(toDate);
		boolean daySpan = daysBetween(fromDate, toDate) <= 30;
		return before && daySpan;
	}

	// 显示noc_poplayout，日历选择控件
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void showCalendar(View v) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.noc_poplayout, null);

		// The popup and its calendar are built once and reused; later calls inflate a layout that
		// goes unused and show the existing popup again.
		if (null == calendarPopup) {
			calendarPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			calendarPopup.setTouchable(true);
			calendarPopup.setTouchInterceptor(new CalendarTouchListener(this));
			calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ba));
			calendarView = (CalendarView) contentView.findViewById(R.id.calendar);
			calendarView.setSelectMore(false);
			calendarPrev = (ImageButton) contentView.findViewById(R.id.calendarLeft);
			calendarTitle = (TextView) contentView.findViewById(R.id.noc_calendar_c);
			calendarNext = (ImageButton) contentView.findViewById(R.id.calendarRight);
			calendarPrev.setOnClickListener(this);
			calendarNext.setOnClickListener(this);

			// 日期选择监听
			calendarView.setOnItemClickListener(new CalendarDateSelectListener(this));
			// 默认显示月份设置
			Calendar c = Calendar.getInstance();
			c.setTime(toDate);
			// Calendar.MONTH is zero-based, hence the +1.
			calendarTitle.setText(c.get(Calendar.YEAR)+"年"+(c.get(Calendar.MONTH)+1)+"月");
		}
		
		calendarPopup.showAsDropDown(v);
	}

	// 从日期后面取出当天星期几
	String weekdayLabel(Calendar cal){
		// Each label starts with two spaces so it can be appended straight after a yyyy-MM-dd
		// date; a null calendar yields the Monday label.
		String resultStr = "  星期一";;

		if(null == cal){
			return resultStr;
		}

		int weekday = cal.get(Calendar.DAY_OF_WEEK);
		if(Calendar.MONDAY == weekday){
			resultStr = "  星期一";
		}else if(Calendar.TUESDAY == weekday){
			resultStr = "  星期二";
		}else if(Calendar.WEDNESDAY == weekday){
			resultStr = "  星期三";
		}else  if(Calendar.THURSDAY == weekday){
			resultStr = "  星期四";
		}else if(Calendar.FRIDAY == weekday){
			resultStr = "  星期五";
		}else if(Calendar.SATURDAY == weekday){
			resultStr = "  星期六";
		}else if(Calendar.SUNDAY == weekday){
			resultStr = "  星期日";
		}

		return resultStr;
	}

	public static int daysBetween(Date earlierDate, Date laterDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(earlierDate);
		long time1 = calendar.getTimeInMillis();
		calendar.setTime(laterDate);
		long time2 = calendar.getTimeInMillis();

		// Whole days by integer division toward zero: 2 days and 23 hours gives 2, and a pair
		// given later date first gives zero or a negative count.
		long between= (time2 - time1) / (1000 * 3600 * 24);
		// A span beyond int range makes parseInt throw NumberFormatException.
		return Integer.parseInt(String.valueOf(between));
	}

}
