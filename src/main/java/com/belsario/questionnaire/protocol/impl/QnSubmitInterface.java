/*
 * Reports a submission's outcome: failure with an error text, or plain success.
 */
package com.belsario.questionnaire.protocol.impl;

public interface QnSubmitInterface {
	// 提交失败
	public void submitErr(String err);
	// 提交成功
	public void submitSucess();
}
