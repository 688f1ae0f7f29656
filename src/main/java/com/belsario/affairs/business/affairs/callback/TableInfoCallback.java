/*
 * TableInfoConn delivers the parsed MailDraft, or an error text through onError2, including its
 * fixed parse-error message.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.MailDraft;

/**
 * 表单信息回调
 */
public interface TableInfoCallback {
	public void onError2(String error);

	/**
	 * 表单信息读取成功
	 */
	public void onTableLoaded(MailDraft callback) throws Exception;
}
