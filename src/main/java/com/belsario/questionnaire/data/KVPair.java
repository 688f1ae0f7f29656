package com.belsario.questionnaire.data;

/**
 * 提交问卷答案的一项：题目ID与答案
 */
public class KVPair {
	public String key;
	public String value;

	public KVPair(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
