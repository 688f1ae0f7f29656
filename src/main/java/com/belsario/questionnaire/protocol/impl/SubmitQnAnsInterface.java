/*
 * Reports an answer submission's outcome as failure or success, with no detail.
 */
package com.belsario.questionnaire.protocol.impl;

/**
 * 提交问卷答案的结果的回调
 */
public interface SubmitQnAnsInterface {

	public void submitAsErr();
	
	public void submitAsSuccess();
}
