/*
 * Loads the detail of one notice by id, hands it to a NoticeInfoCallback, and caches the raw
 * response in a file under the user's notice directory. The login type from AppUtil decides the
 * route twice. With login type "1", the constructor calls getNoticeInfo on a fixed OA endpoint
 * built from the server URL. Otherwise requestNoticeInfo calls the caller's url and records
 * listType as noticeType, and when the response arrives taskexecute checks the login type again
 * and picks the parser by noticeType. Request values are encrypted with DesCipher under the app
 * token, and the cache file name noticeDir is derived from the id before any request starts.
 */
package com.belsario.notice.business.notice.connection;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.SignUtils;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.notice.business.notice.data.Notice;
import com.belsario.notice.business.notice.parser.NoticeParser;
import com.belsario.notice.business.notice.protocol.NoticeInfoCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取公告详情，并把返回内容缓存到本地
 */

public class NoticeInfoConnection extends WebServiceConnector {
	
	private NoticeInfoCallback callback;

	private Context context;
	private String appToken=null;
	public NoticeInfoConnection(Context context,String id,final NoticeInfoCallback callback,String type,String listType,String url,String appToken) {
		this.context = context;
		this.callback = callback;
		this.appToken = appToken;
		
		// Spaces and colons in the id become hyphens, so that it can serve as the cache file name;
		// for example, "a b:c" gives "a-b-c". A null id throws here, before any request is sent.
		noticeDir = id.replaceAll(" ", "-").replaceAll(":", "-");
		
		String path=AppUtil.getDataRoot(context)+UserInfo.getInstance(context).getAccount()+"/notice/";
		// Only the exact string "1" selects the OA route. Null or any other login type falls
		// through to requestNoticeInfo.
		if("1".equals(AppUtil.getLoginType(context))){
			List<KeyValue> params = new ArrayList<KeyValue>();
			// This route ignores the url argument and always targets the
			// EmailInformationXMLService path on the configured server.
			String rowUrl = AppUtil.getServerUrl(context)+"/zftal-mobile/webservice/oa/EmailInformationXMLService";
			String sign = UserInfo.getInstance().computeSign(UserInfo.getInstance().getAccount());
			try {
				params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), appToken)));//工号
				params.add(new KeyValue("id", DesCipher.encrypt(id+"", appToken)));//公告id
				params.add(new KeyValue("sign", DesCipher.encrypt(sign, appToken)));
				params.add(new KeyValue("apptoken", appToken));
			} catch (Exception e) {
				e.printStackTrace();
			}
			asyncConnect("http://service.oa.com/", "getNoticeInfo", rowUrl, params,context);
		}else{
			requestNoticeInfo(id,listType,type,url);
		}
	}
	
	
	/**
	 * 获取公告详情
	 * @param id 公告id
	 * @param listType 公告类型
	 * @param type 类型
	 */
	private void requestNoticeInfo(String id,String listType,String type,String url) {
		// listType, not type, decides the parser in taskexecute. A non-numeric listType throws
		// NumberFormatException here, before the request is made, and the exception leaves the
		// constructor.
		noticeType = Integer.parseInt(listType);
		String sign = UserInfo.getInstance().computeSign(UserInfo.getInstance().getAccount());
		List<KeyValue> params = new ArrayList<KeyValue>();
		String xml = UserInfo.getInstance().buildUserXml();
		try {
			params.add(new KeyValue("userName", DesCipher.encrypt(UserInfo.getInstance().getAccount(), appToken)));
			params.add(new KeyValue("noticeId", DesCipher.encrypt(id+"", appToken)));
			params.add(new KeyValue("notictype", DesCipher.encrypt(listType, appToken)));
			params.add(new KeyValue("type", DesCipher.encrypt(type, appToken)));
			params.add(new KeyValue("count", DesCipher.encrypt("0", appToken)));
			params.add(new KeyValue("sign", DesCipher.encrypt(sign, appToken)));
			// bak carries the user XML from buildUserXml, encrypted with appToken like every value
			// except apptoken itself.
			params.add(new KeyValue("bak", DesCipher.encrypt(xml, appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.oa.zhInterface.com/", "getNoticeInfo", url, params,context);
	}
	
	/**
	 * 按请求类型获取公告详情
	 * @param id
	 * @param type
	 */
	private void requestByType(String id,String type,String url) {
		requestType = Integer.parseInt(type);
		switch (requestType) {
		case 1:
			List<KeyValue> params = new ArrayList<KeyValue>();
			params.add(new KeyValue("yhm", UserInfo.getInstance().getAccount()));//工号
			params.add(new KeyValue("id", id+""));//公告id
			params.add(new KeyValue("sign", UserInfo.getInstance().getSign()));
			asyncConnect("http://service.oa.com/", "getNoticeInfo", url, params);
			break;
		case 2:
			List<KeyValue> params1 = new ArrayList<KeyValue>();
			params1.add(new KeyValue("noticeId", id+""));
			params1.add(new KeyValue("count", "0"));
			params1.add(new KeyValue("strKey", UserInfo.getInstance(context).signRequest(id)));
			asyncConnect("http://service.jw.com/", "PostInfoSearch", url, params1);
			break;
		case 3:
			List<KeyValue> params2 = new ArrayList<KeyValue>();
			params2.add(new KeyValue("id", id+""));
			params2.add(new KeyValue("userName", UserInfo.getInstance().getAccount()));
			params2.add(new KeyValue("sign", SignUtils.generateSign(UserInfo.getInstance().getAccount())));
			asyncConnect("http://service.xg.xg.com", "getTzggDetail", url, params2);
			break;
		case 4:
			List<KeyValue> params3 = new ArrayList<KeyValue>();
			params3.add(new KeyValue("id", id+""));
			params3.add(new KeyValue("userName", UserInfo.getInstance().getAccount()));
			params3.add(new KeyValue("sign", SignUtils.generateSign(UserInfo.getInstance().getAccount())));
			asyncConnect("http://service.xg.xg.com", "getTzggDetail", url, params3);
			break;
		case 5:
			List<KeyValue> params4 = new ArrayList<KeyValue>();
			params4.add(new KeyValue("id", id+""));
			params4.add(new KeyValue("userName", UserInfo.getInstance().getAccount()));
			params4.add(new KeyValue("sign", SignUtils.generateSign(UserInfo.getInstance().getAccount())));
			asyncConnect("http://service.xg.xg.com", "getTzggDetail", url, params4);
			break;
		}
	}
	
	
	/**
	 * Set only on the route where the login type is not "1". On the "1" route it keeps its default
	 * of 0 and is not consulted as long as the login type still reads "1".
	 */
	private int noticeType;
	private int requestType;
	/** 公告缓存文件名 */
	private String noticeDir;
	@Override
	public void taskexecute(String response, boolean isFail) {
		LogUtil.log("Result", "response=" + response);
		if (isFail|| response==null) {
			callback.onError(ResponseUtil.resolveResponse(response, isFail));
		} else {
			try {
				Notice data = null;
				// The login type is read again here rather than stored, so the parser fits the
				// request only if that value has not changed since the constructor ran.
				if("1".equals(AppUtil.getLoginType(context))){
					data = NoticeParser.parseNoticeInfo(response);
				}else{
					// noticeType 1 uses parseNoticeDetail, 2 uses parseNoticeInfo, and 3 to 5 use
					// parseSingleNotice. Any other value leaves data null, and onInfoLoaded then
					// receives null.
					switch (noticeType) {
					case 1:
						data = NoticeParser.parseNoticeDetail(response);
						break;
					case 2:
						data = NoticeParser.parseNoticeInfo(response);
						break;
					case 3:
						data = NoticeParser.parseSingleNotice(response);
						break;
					case 4:
						data = NoticeParser.parseSingleNotice(response);
						break;
					case 5:
						data = NoticeParser.parseSingleNotice(response);
						break;
					}
				}
				// The callback runs before caching, so if onInfoLoaded throws, the response is not
				// written and the catch below also calls onError.
				callback.onInfoLoaded(data);
				String dir = AppUtil.getDataRoot(context)+UserInfo.getInstance(context).getAccount()+"/notice/";
				// An existing cache file is deleted only when readFile returns non-null; writeFile
				// then stores the raw response string under noticeDir.
				if(AppUtil.fileExists(dir, noticeDir)){
					if (null != AppUtil.readFile(dir, noticeDir)) {
						AppUtil.deleteFile(dir, noticeDir);
					}
				}
				AppUtil.writeFile(dir, noticeDir, response);
			} catch (DocumentException e) {
				ResponseUtil.handleError(e, this);
				callback.onError(ResponseUtil.resolveResponse(response, isFail));
			} catch (Exception e) {
				ResponseUtil.handleError(e, this);
				callback.onError(ResponseUtil.resolveResponse(null, isFail));
			}
		}
	}
}
