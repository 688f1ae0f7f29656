/*
 * Holds the locally stored QQ, WeChat and Sina IDs and turns each into a bound or unbound label.
 * The IDs start out empty. Each state getter returns the bound text only when its ID is neither
 * null nor empty, as TextUtils.isEmpty checks, so setting an ID to null also reads as unbound.
 */
package com.belsario.business.mh.more.parser;

import android.text.TextUtils;

public class LocalPartyState {
	/** 本地存储文件 */
	  public static final String FILE_L = "local_id_file";

	
	/** 第三方QQ本地ID */
	private String QQId = "";
	/** 第三方微信本地ID */
	private String WeChatId = "";
	/** 第三方新浪微博本地ID */
	private String SinaId = "";
	
	/** 已绑定 */
	private final String bindStr = "已绑定";
	/** 未绑定 */
	private final String unBindStr = "未绑定";

	public String getQQId() {
		return QQId;
	}

	public void setQQId(String qQId) {
		QQId = qQId;
	}

	public String getWeChatId() {
		return WeChatId;
	}

	public void setWeChatId(String weChatId) {
		WeChatId = weChatId;
	}

	public String getSinaId() {
		return SinaId;
	}

	public void setSinaId(String sinaId) {
		SinaId = sinaId;
	}
	
	public String getQQState(){
		String tmp = unBindStr ;
		if (!TextUtils.isEmpty(QQId)) {
			tmp = bindStr ;
		}
		return tmp;
	}
	
	public String getWeChatState(){
		String tmp = unBindStr ;
		if (!TextUtils.isEmpty(WeChatId)) {
			tmp = bindStr ;
		}
		return tmp;
	}
	
	public String getSinaState(){
		String tmp = unBindStr ;
		if (!TextUtils.isEmpty(SinaId)) {
			tmp = bindStr ;
		}
		return tmp;
	}
}
