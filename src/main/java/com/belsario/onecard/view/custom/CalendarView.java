package com.belsario.onecard.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历控件：按周排出当月日期，点击某天回调；selectMore 时先后两次点击选出起止日期
 */
public class CalendarView extends View {
	private final Calendar month = Calendar.getInstance();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean selectMore;
	private Date startDate, endDate;
	private boolean selectingRange;
	private OnDateSelectListener listener;

	public interface OnDateSelectListener {
		void onDateSelected(Date startDate, Date endDate, Date clickedDate);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
	}

	public void setOnItemClickListener(OnDateSelectListener listener) {
		this.listener = listener;
	}

	/** 区间选择中：已选开始日期，尚未选结束日期 */
	public boolean isSelectingRange() {
		return selectingRange;
	}

	/** 当月第 cell 格（0 起，周日为每行第一格）的日期，不在本月时为 null */
	private Date dateAt(int cell) {
		int day = cell - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
		if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return null;
		}
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.getTime();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / 7f, h = getHeight() / 6f;
		paint.setTextSize(h / 2.5f);
		for (int i = 0; i < 42; i++) {
			Date d = dateAt(i);
			if (d != null) {
				Calendar c = Calendar.getInstance();
				c.setTime(d);
				paint.setColor(d.equals(startDate) || d.equals(endDate) ? Color.RED : Color.BLACK);
				canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), (i % 7 + 0.5f) * w, (i / 7 + 0.65f) * h, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
			Date clicked = dateAt((int) (event.getY() * 6 / getHeight()) * 7 + (int) (event.getX() * 7 / getWidth()));
			if (clicked != null) {
				if (selectMore && !selectingRange) {
					startDate = clicked;
					endDate = null;
					selectingRange = true;
				} else if (selectMore) {
					endDate = clicked;
					selectingRange = false;
				} else {
					startDate = endDate = clicked;
				}
				invalidate();
				if (listener != null) {
					listener.onDateSelected(startDate, endDate, clicked);
				}
			}
		}
		return true;
	}
}
