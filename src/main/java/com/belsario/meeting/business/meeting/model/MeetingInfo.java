/*
 * Meeting record filled by the list and detail parsers and passed to their callbacks. Every string
 * field starts empty, so a getter returns "" rather than null unless a setter was given null. The
 * inherited title accessors read and write id, and title11 holds title3.
 */
package com.belsario.meeting.business.meeting.model;

import com.belsario.core.codes.TextInfo;

import java.io.Serializable;

/**
 * 会议
 * 
 */
public class MeetingInfo extends TextInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = "";
	private String title3 = "";
	private String place = ""; //会议地点
	private String attendees = "";
	private String time = ""; 
	/**
	 * Neither parser sets this, so it stays false until a caller changes it.
	 */
	private boolean selected = false;
	private String content = ""; //参加人员
	
	@Override
	public String getTitle() {
		return id;
	}

	@Override
	public void setTitle(String title) {
		this.id = title;
	}
	public String getTitle11() {
		return title3;
	}

	public void setTitle11(String title) {
		this.title3 = title;
	}
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getAttendees() {
		return attendees;
	}

	public void setAttendees(String attendees) {
		this.attendees = attendees;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
