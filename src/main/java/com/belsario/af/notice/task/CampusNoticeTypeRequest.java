/*
 * Asks the server for the top-level notice categories and hands the parsed list to a
 * NoticeTypeCallback. The constructor sends the request at once, so creating the object is the
 * whole call. The reply, or a timeout flag, arrives in taskexecute, which parses the XML with
 * TabLoader and reports either success or an error, passing this request as the source so the
 * receiver can tell which call answered.
 */
package com.belsario.af.notice.task;

import android.content.Context;

import com.belsario.af.BaseResponseParser.ApiResult;
import com.belsario.af.b.loader.TabLoader;
import com.belsario.af.b.model.TabItem;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园通分类
 * 
 */
public class CampusNoticeTypeRequest extends WebServiceConnector {
	
	/**
	 * Receiver of the single result call; it is assigned in the constructor before the request
	 * goes out.
	 */
	private NoticeTypeCallback callback;

	public CampusNoticeTypeRequest(Context context, NoticeTypeCallback callback, String token){
		this.callback = callback;
		String userName = UserInfo.getInstance().getUserName();
		String role = UserInfo.getInstance().getRole();
		// The endpoint is the configured base URL plus a fixed service path.
		String url = AppUtil.getBaseUrl(context) + "/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService";
		requestCampusNoticeTypes(userName, role, url, context, token);
	}
	
	/**
	 * 获取后台分类
	 */
	private void requestCampusNoticeTypes(String userName, String role, String url, Context context, String token) {
		// Every value except apptoken is DES-encrypted with the session token, and apptoken
		// carries the token itself. If encryption throws, the list keeps only the entries added
		// before the failure and the request is still sent.
		List<KeyValue> params = new ArrayList<KeyValue>();
		// The signature is derived from the user name alone and is then encrypted like the other
		// fields.
		String sign = UserInfo.getInstance().computeSign(userName);
		try {
			params.add(new KeyValue("userName", DesCipher.encrypt(userName, token)));
			params.add(new KeyValue("role", DesCipher.encrypt(role, token)));
			// bak is sent as an encrypted empty string.
			params.add(new KeyValue("bak", DesCipher.encrypt("", token)));
			params.add(new KeyValue("sign", DesCipher.encrypt(sign, token)));
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		asyncConnect("http://service.noticelisttype.newBackMh.com/", "getMobileBackMhNewNoticeListType", url, params, context);
	}
	
	private void loadCampusNoticeTypes(){
		// 本地默认分类数据
		StringBuilder xml = new StringBuilder();
		xml.append("<belsario>");
			xml.append("<tabname>");
				xml.append("<name>").append("type_jw").append("</name>");
				xml.append("<type>").append("0").append("</type>"); 
				xml.append("<dataparsemethod></dataparsemethod>");
			xml.append("</tabname>");
			xml.append("<tabname>");
				xml.append("<name>").append("type_oa").append("</name>");
				xml.append("<type>").append("1").append("</type>"); 
				xml.append("<dataparsemethod></dataparsemethod>");
			xml.append("</tabname>");
			xml.append("<tabname>");
				xml.append("<name>").append("type_xg").append("</name>");
				xml.append("<type>").append("2").append("</type>"); 
				xml.append("<dataparsemethod></dataparsemethod>");
			xml.append("</tabname>");
			xml.append("<tabname>");
				xml.append("<name>").append("type_pt").append("</name>");
				xml.append("<type>").append("3").append("</type>"); 
				xml.append("<dataparsemethod></dataparsemethod>");
			xml.append("</tabname>");
			xml.append("<tabname>");
				xml.append("<name>").append("type_other").append("</name>");
				xml.append("<type>").append("4").append("</type>"); 
				xml.append("<dataparsemethod></dataparsemethod>");
			xml.append("</tabname>");
		xml.append("</belsario>");
		taskexecute(xml.toString(), false);
	}
	
	@Override
	public void taskexecute(final String resut, final boolean isTimeout) {
		// A timeout skips parsing and reports a fixed timeout message instead.
		if (isTimeout == false) {
			TabLoader loader = new TabLoader();
			ApiResult<TabItem> rs = loader.fetch(resut);
			// A null parse result is reported as an error with an empty status, and nothing else
			// runs.
			if (rs == null) {
				this.callback.onError(this, "");
				return;
			}
			// When the result is not a success, the server's status string becomes the error text.
			if (rs.isSuccess()) {
				this.callback.onSuccess(this, rs.getData());
			} else {
				this.callback.onError(this, rs.getStatus());
			}
		} else {
			this.callback.onError(this, "连接超时！");
		}

	}
}
