package com.belsario.alreadyaffairs.business.alreadyaffairs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 已办事务：列表中的一条事务，以及详情（表单项列表）
 */
public class AffairGroup {

	private String id = "";
	private String title3 = "";// 标题
	private String status = "";// 时间
	private String sender = "";// 起草人
	private String receiver = "";// 类型
	private String content = "";// 表名
	private String time = "";// zid
	private String code = "";// 分条方式
	private String type = "";// 分条字段
	private List<AffairInfo> affairs = new ArrayList<AffairInfo>();// 表单项

	public String getId() {
		return id;
	}

	public String getAffairsId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle3() {
		return title3;
	}

	public void setTitle3(String title3) {
		this.title3 = title3;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<AffairInfo> getAffairs() {
		return affairs;
	}

	public void setAffairs(List<AffairInfo> affairs) {
		this.affairs = affairs;
	}
}
