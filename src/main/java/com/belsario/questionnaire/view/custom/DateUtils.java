package com.belsario.questionnaire.view.custom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
	/** 问卷保存时间，格式 yyyy/MM/dd HH:mm */
	public static String getMTimeStr(Calendar calendar) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(calendar.getTime());
	}
}
