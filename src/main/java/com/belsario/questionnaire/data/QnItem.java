/*
 * Holds one questionnaire list entry: its name, time text, content, state code, id, three display
 * flags and an end time. getQnState derives the state code by parsing start and end strings in
 * yyyy/MM/dd HH:mm form and comparing them with the current clock.
 */
package com.belsario.questionnaire.data;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class QnItem {
	/**
	 * STATE0 means the current time is strictly between start and end, STATE2 means it is before
	 * start, and STATE1 covers every other case, including the end having passed, blank input and
	 * unparsable input.
	 */
	public static final String STATE0 = "0";
	public static final String STATE1 = "1";
	public static final String STATE2 = "2";

	private String QnName;
	private String QnTime;
	private String QnContext;
	private String QnState;
	private String QnId;
	private boolean showDown;
	private boolean canNotWatch;
	private boolean joinable;
	private long endTime;



	public QnItem(String qnName, String qnTime, String qnContext,
				  String qnState, String qnId) {
		super();
		QnName = qnName;
		QnTime = qnTime;
		QnContext = qnContext;
		QnState = qnState;
		QnId = qnId;
	}


	@SuppressLint("SimpleDateFormat")
	public static String getQnState(String start, String end) {
		String temp = STATE1;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// When either string is empty, no parsing happens and the result stays STATE1.
		if (!"".equals(start) && !"".equals(end)) {
			try {
				Date formaStart = simpleDateFormat.parse(start);
				Date formatEnd = simpleDateFormat.parse(end);
				Calendar calendar = Calendar.getInstance();
				Date currDate = calendar.getTime();
				// Example with start 09:00 and end 17:00 on the same day: at 12:00 the result is
				// STATE0, at 08:00 it is STATE2, and at 18:00 it is STATE1. A current time exactly
				// equal to start is neither before nor after it, so it falls through to STATE1.
				if (formaStart.before(currDate) && currDate.before(formatEnd)) {
					temp = STATE0;
				} else if (currDate.before(formaStart)) {
					temp = STATE2;
				} else {
					temp = STATE1;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				temp = STATE1;
			}
		}
		return temp;
	}
	
	
	public String getQnName() {
		return QnName;
	}
	public void setQnName(String qnName) {
		QnName = qnName;
	}
	public String getQnTime() {
		return QnTime;
	}
	public void setQnTime(String qnTime) {
		QnTime = qnTime;
	}
	public String getQnContext() {
		return QnContext;
	}
	public void setQnContext(String qnContext) {
		QnContext = qnContext;
	}
	public String getQnState() {
		return QnState;
	}
	public void setQnState(String qnState) {
		QnState = qnState;
	}
	public String getQnId() {
		return QnId;
	}
	public void setQnId(String qnId) {
		QnId = qnId;
	}
	public boolean isShowDown() {
		return showDown;
	}

	public void setShowDown(boolean showDown) {
		this.showDown = showDown;
	}

	public boolean canNotWatch() {
		return canNotWatch;
	}

	public void setCanNotWatch(boolean canNotWatch) {
		this.canNotWatch = canNotWatch;
	}

	public boolean isJoinable() {
		return joinable;
	}

	public void setJoinable(boolean joinable) {
		this.joinable = joinable;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
