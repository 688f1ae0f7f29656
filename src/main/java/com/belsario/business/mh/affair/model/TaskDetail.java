/*
 * Models one affair task, used as a list entry by PageInfoParser and as a full record with form
 * fields by TaskDetailParser. The affair id lives in the title inherited from TextInfo, reached
 * through setTitle and getAffairsId. The task's own title text sits in the local title field
 * behind getTitle5 and setTitle5. items starts as an empty list and receives the FormField entries
 * in the order the detail parser produces.
 */
package com.belsario.business.mh.affair.model;

import com.belsario.core.codes.TextInfo;

import java.util.ArrayList;
import java.util.List;

/*************************************************
描述：事务中心任务详细信息对象类
*************************************************/
public class TaskDetail extends TextInfo {

	private static final long serialVersionUID = 1L;
	private String title = null;
	private String time = null;
	private String qcr = null;
	private String lx = null;
	private String tableName = null;
	private String zid = null;
	private String ftzd = null;
	private String ftfs = null;

	private List<FormField> items = new ArrayList<FormField>();

	public TaskDetail(String id, String title, String time, String qcr,
			String lx) {
		super();
		// The id goes into the inherited title and the title argument into the local field, so
		// neither overwrites the other.
		setTitle(id);
		this.title = title;
		this.time = time;
		this.qcr = qcr;
		this.lx = lx;
	}

	public TaskDetail() {
		this("", "", "", "", "");
	}

	public String getTitle5() {
		return title;
	}

	public void setTitle5(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getQcr() {
		return qcr;
	}

	public void setQcr(String qcr) {
		this.qcr = qcr;
	}

	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public List<FormField> getItems() {
		return items;
	}

	public void setItems(List<FormField> items) {
		this.items = items;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getFtzd() {
		return ftzd;
	}

	public void setFtzd(String ftzd) {
		this.ftzd = ftzd;
	}

	public String getFtfs() {
		return ftfs;
	}

	public void setFtfs(String ftfs) {
		this.ftfs = ftfs;
	}

	/** 事务编号（解析时存于 title） */
	public String getAffairsId() {
		return getTitle();
	}
}
