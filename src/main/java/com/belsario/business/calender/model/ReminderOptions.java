/*
 * Holds one stored event together with its reminder choices, kept both as list indexes and as the
 * matching display labels. Index 0 in both label arrays is an empty placeholder, and the advance
 * order matches the minutes that AlarmScheduler assigns.
 */
package com.belsario.business.calender.model;

/**
 * 提醒时间选项存储类
 */
public class ReminderOptions {
	/** 提前提醒选项 */
	public static final String[] ADVANCE_LABELS = new String[] { "",
			"提前30分钟提醒", "提前10分钟提醒", "提前5分钟提醒", "准时提醒", "不提醒" };
	/** 重复提醒选项 */
	public static final String[] REPEAT_LABELS = new String[] { "", "仅提醒一次",
			"每5分钟提醒一次", "每10分钟提醒一次", "每15分钟提醒一次" };

	private int eventId;				// 日程事件的唯一ID
	private String startDate;			// 日程事件的开始时间
	private String endDate;				// 日程事件的结束时间
	private String eventText;			// 日程事件的文本描述
	private String advanceText;			// 提前提醒
	private String repeatText;			// 重复提醒
	private int advanceIndex;			// 提前提醒下拉列表的索引
	private int repeatIndex;			// 重复提醒下拉列表索引

	// ---------------------------------构造函数-----------------------------------
	/**
	 * @param eventId 记录ID
	 * @param startDate 事件开始日期
	 * @param endDate 事件结束日期
	 * @param eventText 事件描述文本
	 * @param advanceIndex 提前提醒（空、30分钟、10分钟、5分钟、准时、不提醒）
	 * @param repeatIndex 重复提醒(空、仅一次、每5分钟、每10分钟、每15分钟)
	 */
	public ReminderOptions(int eventId, String startDate, String endDate,
			String eventText, int advanceIndex, int repeatIndex) {
		this.eventId = eventId;
		this.startDate = startDate;
		this.endDate = endDate;
		this.eventText = eventText;
		// advanceIndex must lie in 0–5 and repeatIndex in 0–4, or the array access throws
		// ArrayIndexOutOfBoundsException.
		this.advanceText = ADVANCE_LABELS[advanceIndex];
		this.repeatText = REPEAT_LABELS[repeatIndex];
		this.advanceIndex = advanceIndex;
		this.repeatIndex = repeatIndex;
	}

	// ---------------------------------成员方法-----------------------------------
	public int getEventId() {
		return eventId;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEventText() {
		return eventText;
	}

	public String getAdvanceText() {
		return advanceText;
	}

	public String getRepeatText() {
		return repeatText;
	}

	public int getAdvanceIndex() {
		return advanceIndex;
	}

	/**
	 * Changes only the index; getAdvanceText still returns the label set at construction.
	 */
	public void setAdvanceIndex(int advanceIndex) {
		this.advanceIndex = advanceIndex;
	}

	public int getRepeatIndex() {
		return repeatIndex;
	}

	/**
	 * Changes only the index; getRepeatText still returns the label set at construction.
	 */
	public void setRepeatIndex(int repeatIndex) {
		this.repeatIndex = repeatIndex;
	}
}
