/*
 * Shows the card number, the balance and a date-ranged record list in one ListView, whose header
 * holds the fields, the date pickers and the query button. initViews finds the header views and
 * fills the range, with today as the end and a begin derived seven days back, then loads the
 * initial data. One lazily built MyDatePickerDialog serves both date fields. The overridden
 * showLoading, hideLoading, showDataError, showNoData, showAdapter and setBalance update the
 * header and the list.
 */
package com.belsario.onecard.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.util.LogUtil;
import com.belsario.core.util.Notifier;
import com.belsario.core.view.MyDatePickerDialog;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.onecard.R;
import com.belsario.onecard.adapter.OneCardAdapter;
import com.belsario.onecard.controller.OneCardFun;
import com.belsario.util.DateUtil;

import java.util.Calendar;

public class OneCardActivity extends OneCardFun implements View.OnClickListener{
	private Button backButton = null;
	private PageInnerLoadingView loadingView = null;

	private ListView listView = null;
	private OneCardAdapter adapter = null;
	private Button queryButton = null;
	TextView beginDateView=null;
	TextView endDateView=null;
	
	private TextView balanceView = null;
	private TextView cardNoView = null;

	private MyDatePickerDialog datePicker = null;

	/**
	 * Stored date parts use Calendar's zero-based month and are passed unchanged to formatDate and
	 * to the date picker.
	 */
	int beginYear = 0, endYear = 0;
	int beginMonth = 0, endMonth = 0;
	int beginDay = 0, endDay = 0;
	
	/**
	 * Set before the shared dialog opens, to mark whether the begin field or the end field is
	 * being picked.
	 */
	boolean selectingBegin = false;

	MyDatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecard_page);
		
		
		initViews();
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.b_back);
		listView = (ListView) findViewById(R.id.lv_onecard_info);
		View header = LayoutInflater.from(this).inflate(R.layout.onecard_list_header, null);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(header);
		adapter = new OneCardAdapter(this);
		listView.setAdapter(adapter);
		
		cardNoView = (TextView) header.findViewById(R.id.tv_my_portal_my_one_card);
		balanceView = (TextView) header.findViewById(R.id.tv_my_portal_my_one_card_balance);
		loadingView = (PageInnerLoadingView) header.findViewById(R.id.onecard_info_loading);
		loadingView.setVisibility(View.GONE);
		queryButton = (Button) header.findViewById(R.id.btn_onecard_query);
		beginDateView = (TextView) header.findViewById(R.id.btn_onecard_query_begin_date);
		endDateView = (TextView) header.findViewById(R.id.btn_onecard_query_end_date);
		
		queryButton.setOnClickListener(this);
		beginDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		
		loadingView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cardNoView.setOnClickListener(this);
		
		// Runs after the date views are found, because it writes their text.
		initDefaultDates();
		loadInitialData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			backView();
		} else if (v.getId() == R.id.btn_onecard_query) {
			 // The query runs only when both isDateAfter checks pass: first begin against end
			 // shifted by addDays with -30, then end against begin. The two texts are passed as
			 // they stand, weekday suffix included. A failure at either step shows the same toast.
			 if(isDateAfter(beginDateView.getText().toString(), addDays(endDateView.getText().toString(), -30))){
				 
				 if (isDateAfter(endDateView.getText().toString(), beginDateView.getText().toString())) {
					LogUtil.log("", "btn_onecard_query");
					
					String beginDate = beginDateView.getText().toString();
					String endDate = endDateView.getText().toString();
					showLoading("", true);
					queryRecords(beginDate, endDate);
				}else {
					Notifier notifier = new Notifier(this);
					notifier.showToast(this, "请选择有效的日期！");
				}
			
			 }else {
				 Notifier notifier = new Notifier(this);
				 notifier.showToast(this, "请选择有效的日期！");
			}
		}else if (v.getId() == R.id.btn_onecard_query_begin_date) {
			selectingBegin = true;  
			// The picker opens on the stored date of the field being edited.
			showDatePickerDialog(beginYear, beginMonth, beginDay);
		}else if (v.getId() == R.id.btn_onecard_query_end_date) {
			selectingBegin = false;
			showDatePickerDialog(endYear, endMonth, endDay);
		} else if (v.getId() == R.id.detail_loading) {
			if (loadingView.isAnimationRunning()) {
			}
		} else if (v.getId() == R.id.tv_my_portal_my_one_card) {
			openCardInformation();
		}
	}

	private void initDefaultDates() {

		Calendar calendar = Calendar.getInstance();
		endYear = calendar.get(Calendar.YEAR);
		endMonth = calendar.get(Calendar.MONTH);
		endDay = calendar.get(Calendar.DAY_OF_MONTH);
		// The begin date is whatever DateUtil.getDateBefore returns for today and 7, read back
		// through the calendar.
		calendar.setTime(DateUtil.getDateBefore(calendar.getTime(), 7));
		beginYear = calendar.get(Calendar.YEAR);
		beginMonth = calendar.get(Calendar.MONTH);
		beginDay = calendar.get(Calendar.DAY_OF_MONTH);

		beginDateView.setText(formatDate(beginYear, beginMonth, beginDay));
		endDateView.setText(formatDate(endYear, endMonth, endDay));
	}

	String formatDate(int year, int month, int day) {
		// The time of day is fixed at 23:59:59, and the pattern puts the weekday after the date.
		return DateUtil.format(DateUtil.toDate(year, month, day, 23, 59, 59), "yyyy-MM-dd E");
	}

	private void initDatePicker(int year, int month, int day) {
		// The dialog is built once and kept, and later calls only move it to the given date with
		// updateDate.
		if (datePicker == null) {
			datePicker = new MyDatePickerDialog(this, dateSetListener, year, month, day);
			datePicker.setIcon(R.drawable.time_icon);
			datePicker.setYearMonthDayVisibility(0);
			datePicker.getMillis(year, month, day);
		}
		datePicker.updateDate(year, month, day);
	}

	private void showDatePickerDialog(int year, int month, int day) {
		initDatePicker(year, month, day);
		datePicker.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showLoading(String message, boolean refreshable) {
		// These null checks turn the loading calls into no-ops after onDestroy has cleared
		// loadingView.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showPage(message, true, refreshable);

		}
	}

	@Override
	public void hideLoading() {
		if (loadingView != null) {
			loadingView.stopLoadingAnimation();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		loadingView.stopLoadingAnimation();
		loadingView = null;
	}

	@Override
	public void showDataError() {
		// Errors and empty results reuse the loading view with a message and with refreshable set
		// to false.
		showLoading(getResources().getString(R.string.oc_str_tv_get_data_err_text), false);

	}

	@Override
	public void showNoData() {
		showLoading(getResources().getString(R.string.oc_str_tv_no_data_text), false);
	}

	@Override
	public void showAdapter(OneCardAdapter adapter) {
		// Replaces the adapter that initViews installed, and the header stays because it belongs
		// to the ListView.
		if(listView != null){
			listView.setDividerHeight(0);
			listView.setCacheColorHint(0);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void setBalance(String balance) {
		balanceView.setText(balance);
	}

}
