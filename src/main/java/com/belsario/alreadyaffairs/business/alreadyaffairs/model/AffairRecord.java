package com.belsario.alreadyaffairs.business.alreadyaffairs.model;

/**
 * 已办事务的流程步骤：步骤名、办理人、时间、状态、意见
 */
public class AffairRecord {

	private String name = "";
	private String person = "";
	private String time = "";
	private String state = "";
	private String opinion = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPerson() {
		return person;
	}

	/** 办理人 */
	public void setCode(String person) {
		this.person = person;
	}

	public String getTime() {
		return time;
	}

	/** 办理时间 */
	public void setOwner(String time) {
		this.time = time;
	}

	public String getState() {
		return state;
	}

	/** 状态 */
	public void setAddress(String state) {
		this.state = state;
	}

	public String getOpinion() {
		return opinion;
	}

	/** 意见 */
	public void setPhone(String opinion) {
		this.opinion = opinion;
	}
}
