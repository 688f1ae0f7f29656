/*
 * Serializable value object for one meeting notice and the user's reply, filled by the XML parser
 * and shown in the list adapter. All fields hold strings as received, and present is read only
 * through isPresent.
 */
package com.belsario.business.meetingreceipt.b;

import android.text.TextUtils;

import java.io.Serializable;

public class ConferenceInform implements Serializable{
	private static final long serialVersionUID = 1L;
	String id;
	String title;
	String content;
	String time;
	String xm;
	String conferenceId; //会议ID
	String present; //是否参加 y参加
	String reason;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getConferenceId() {
		return conferenceId;
	}
	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}
	public boolean isPresent() {
		// True only when present is exactly "y"; null, empty or any other text, including "Y",
		// gives false.
		return TextUtils.isEmpty(present)?false:present.equals("y")?true:false;
	}
	public void setPresent(String present) {
		this.present = present;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
}
