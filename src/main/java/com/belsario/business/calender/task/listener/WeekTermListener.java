/*
 * Callback for WeekTermTask: it receives the parsed term list on success or a message text on
 * failure.
 */
package com.belsario.business.calender.task.listener;

import com.belsario.business.calender.model.ScheduleEvent;

import java.util.ArrayList;

public interface WeekTermListener {
	/**
	 * 成功加载出事件
	 * 
	 * @param events
	 *            加载的数据
	 */
	public void onEventsLoaded(ArrayList<ScheduleEvent> events);

	public void onError(String error);
}
