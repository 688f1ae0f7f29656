/*
 * Plain holder for one journal entry: id, date, type and content, all kept as strings.
 * JournalListParser fills it, and JournalListAdapter displays it.
 */
package com.belsario.business.journal.model;

public class JournalRecord {
	
	/**
	 * Fields start as empty strings, so the getters return null only if a setter was given null.
	 */
	String id="";
	String date="";
	String type="";
	String content="";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
