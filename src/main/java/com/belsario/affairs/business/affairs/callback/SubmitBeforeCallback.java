/*
 * SubmitBeforeConn delivers the parsed next-node MailInfo list, or a server or transport message
 * through onError3.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.MailInfo;

import java.util.List;

/**
 * 提交前回调
 */
public interface SubmitBeforeCallback {
	public void onError3(String error);

	/**
	 * 下一节点数据读取成功
	 */
	public void onItemsLoaded(List<MailInfo> list) throws Exception;
}
