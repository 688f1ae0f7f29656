/*
 * Holds one step of an affair's process flow as five strings: step name, handling person, time,
 * state and opinion. FlowStepParser makes one instance per step element, using the no-argument
 * constructor and then every setter.
 */
package com.belsario.business.mh.affair.model;

import com.belsario.core.codes.TextInfo;

/*************************************************
描述：事务中心流程步骤对象类
*************************************************/
public class FlowStep extends TextInfo {
	
	private static final long serialVersionUID = 1L;
	private String name = null;
	private String person = null;
	private String time = null;
	private String state = null;
	private String opinion = null;

	public FlowStep(String name, String person, String time, String state,
			String opinion) {
		super();
		this.name = name;
		this.person = person;
		this.time = time;
		this.state = state;
		this.opinion = opinion;
	}

	public FlowStep() {
		// Delegates with empty strings, so a default-built step reports "" rather than null for
		// every field until a setter runs. Unlike FormField and NextNode, these setters store
		// values untrimmed.
		this("", "", "", "", "");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	
}
