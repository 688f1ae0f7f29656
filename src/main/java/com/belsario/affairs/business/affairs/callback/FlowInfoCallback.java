/*
 * FlowInfoConn delivers parsed ContactInfo steps through onFlowLoaded, or a server or transport
 * message through onError.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.ContactInfo;

import java.util.List;

/**
 * 流程信息回调
 */
public interface FlowInfoCallback {
	public void onError(String error);

	/**
	 * 流程信息读取成功
	 */
	public void onFlowLoaded(List<ContactInfo> steps) throws Exception;
}
