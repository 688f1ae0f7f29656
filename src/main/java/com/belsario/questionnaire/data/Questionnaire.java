package com.belsario.questionnaire.data;

import java.util.ArrayList;

/**
 * 提交发布的问卷(本地编辑的问卷及其题目)，以JSON提交
 */
public class Questionnaire {
	private String qn_name;
	private String qn_intro;
	private String qn_remark;
	private ArrayList<TopicForSubmit> topicList;
	/** 问卷调查结果是否只对创建人开放 1:是 0:否 */
	private String qn_owner;
	/** 备注 */
	private String qn_marking;

	public Questionnaire(String qn_name, String qn_intro, String qn_remark, ArrayList<TopicForSubmit> topicList) {
		this.qn_name = qn_name;
		this.qn_intro = qn_intro;
		this.qn_remark = qn_remark;
		this.topicList = topicList;
	}

	public void setQn_owner(String qn_owner) {
		this.qn_owner = qn_owner;
	}

	public void setQn_marking(String qn_marking) {
		this.qn_marking = qn_marking;
	}
}
