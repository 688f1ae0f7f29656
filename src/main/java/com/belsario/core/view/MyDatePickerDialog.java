package com.belsario.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.belsario.core.R;

import java.util.Calendar;

/**
 * 日期选择对话框，标题随所选日期变化，点“确定”时回调所选日期
 */
public class MyDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {
	private final DatePicker mDatePicker;
	private final OnDateSetListener mCallBack;

	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, R.style.MyDateTimeDialog);
		mCallBack = callBack;
		View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
		setView(view);
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
		mDatePicker.init(year, monthOfYear, dayOfMonth, this);
		updateTitle(year, monthOfYear, dayOfMonth);
	}

	/** 设置“日”一栏的显隐（View.VISIBLE/GONE），只选年月时隐藏 */
	public void setYearMonthDayVisibility(int visibility) {
		View day = mDatePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		if (day != null) day.setVisibility(visibility);
	}

	/** 所选日期当天0点的毫秒数 */
	public long getMillis(int year, int monthOfYear, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, monthOfYear, dayOfMonth);
		return c.getTimeInMillis();
	}

	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		updateTitle(year, monthOfYear, dayOfMonth);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mCallBack != null) {
			mDatePicker.clearFocus();
			mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
		}
	}

	private void updateTitle(int year, int month, int day) {
		setTitle(year + "年" + (month + 1) + "月" + day + "日");
	}

	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
	}
}
