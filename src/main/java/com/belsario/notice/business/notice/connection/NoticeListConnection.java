/*
 * Fetches a page of notices from one of five web service methods, chosen by listType, and delivers
 * it to a NoticeListCallback. The constructor builds the parameters for that service, encrypts
 * each value except apptoken with DesCipher under the app token, and starts the asynchronous call.
 * taskexecute later parses the response with the parser that matches the same listType, sets the
 * notice type string as the page's message, and passes the page on. listType, noticeType and
 * isLoadMore are kept in fields because the response arrives after the constructor has returned.
 * Only listType 2 caches its result, writing the first non-empty page to a file named
 * educNoticeList under the user's notice directory.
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
import com.belsario.notice.business.notice.data.NoticePage;
import com.belsario.notice.business.notice.parser.NoticeListParser;
import com.belsario.notice.business.notice.protocol.NoticeListCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 按列表类型获取公告列表
 */
public class NoticeListConnection extends WebServiceConnector {
	
	private NoticeListCallback callback;
	/**
	 * Copied into the page's success flag for listType 3, 4 and the default branch of taskexecute.
	 */
	private boolean isLoadMore;
	private Context context;
	/**
	 * Sent, encrypted, only for listType 1, but set as the message on every parsed page whatever
	 * the listType.
	 */
	private String noticeType;
	private int listType;
	private String appToken=null;
	
	public NoticeListConnection(Context context,int pageNo, int pageSize,final NoticeListCallback callback, String type,String url,boolean isLoadMore,int listType,String appToken) {
		this.context = context;
		this.callback = callback;
		this.noticeType = type;
		this.listType = listType;
		this.appToken = appToken;
		this.isLoadMore = isLoadMore;
		// Each case targets a different service namespace and method. Only case 1 uses pageNo and
		// pageSize. Cases 3 to 5 send num 16 and pageIndex 0, and case 2 sends count 0. Any other
		// listType sends no request at all.
		switch (listType) {
		case 1:
			List<KeyValue> params1 = new ArrayList<KeyValue>();
			try {
				params1.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(),appToken)));
				params1.add(new KeyValue("type", DesCipher.encrypt(noticeType, appToken)));
				params1.add(new KeyValue("start", DesCipher.encrypt(pageNo+"", appToken)));
				params1.add(new KeyValue("size", DesCipher.encrypt(pageSize+"", appToken)));
				params1.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), appToken)));
				params1.add(new KeyValue("apptoken", appToken));
			} catch (Exception e) {
				e.printStackTrace();
			}
			asyncConnect("http://service.oa.com/", "getNoticeList", url, params1,context);
			break;
		case 2:
			List<KeyValue> params2 = new ArrayList<KeyValue>();
			String msg = UserInfo.getInstance(context).getAccount();
			String[] msgSplit = "GetPostList".split(",");
			 if (msgSplit != null
						&& msgSplit.length > 1) {
					 type = msgSplit[0];
				 msg = msgSplit[1];
			 msg = UserInfo.getInstance().lookupExtra(msg);
			 }
				 
			try {
				params2.add(new KeyValue("userName", DesCipher.encrypt(msg, appToken)));
				params2.add(new KeyValue("role", DesCipher.encrypt(UserInfo.getInstance(context).getRole(), appToken)));
				params2.add(new KeyValue("count", DesCipher.encrypt(String.valueOf(0), appToken)));
				// strKey is produced by signRequest over the same name that is sent as userName,
				// then encrypted like the other values.
				params2.add(new KeyValue("strKey", DesCipher.encrypt(UserInfo.getInstance(context).signRequest(msg), appToken)));
				params2.add(new KeyValue("apptoken", appToken));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			asyncConnect("http://service.jw.com/", "GetPostList",url, params2, context);
			break;
		case 3:
			List<KeyValue> params3 = new ArrayList<KeyValue>();
			String userName3 = UserInfo.getInstance(context).getAccount();
			try {
				params3.add(new KeyValue("userName", DesCipher.encrypt(userName3, appToken)));
				params3.add(new KeyValue("yhlx", DesCipher.encrypt(UserInfo.getInstance(context).getRole(), appToken)));
				params3.add(new KeyValue("type", DesCipher.encrypt("-1", appToken)));
				params3.add(new KeyValue("num", DesCipher.encrypt("16", appToken)));
				// The sign here comes from SignUtils.generateSign over the account, unlike case 1,
				// which sends the sign stored in UserInfo.
				params3.add(new KeyValue("sign", DesCipher.encrypt(SignUtils.generateSign(userName3), appToken)));
				params3.add(new KeyValue("pageIndex", DesCipher.encrypt(0+"", appToken)));
				params3.add(new KeyValue("apptoken", appToken));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			asyncConnect("http://service.xg.xg.com", "getLastNoticeList", url, params3,context);
			break;
		case 4:
			List<KeyValue> params4 = new ArrayList<KeyValue>();
			String userName4 = UserInfo.getInstance(context).getAccount();
			try {
				params4.add(new KeyValue("userName", DesCipher.encrypt(userName4, appToken)));
				params4.add(new KeyValue("num", DesCipher.encrypt("16", appToken)));
				params4.add(new KeyValue("sign", DesCipher.encrypt(SignUtils.generateSign(userName4), appToken)));
				params4.add(new KeyValue("pageIndex", DesCipher.encrypt(0+"", appToken)));
				params4.add(new KeyValue("apptoken", appToken));
			} catch (Exception e) {
				e.printStackTrace();
			}
			asyncConnect("http://service.xg.xg.com", "getYxTzggTeaList", url, params4,context);
			break;
		case 5:
			List<KeyValue> params5 = new ArrayList<KeyValue>();
			String userName5 = UserInfo.getInstance(context).getAccount();
			try {
				params5.add(new KeyValue("userName", DesCipher.encrypt(userName5, appToken)));
				params5.add(new KeyValue("yhlx", DesCipher.encrypt(UserInfo.getInstance(context).getRole(), appToken)));
				params5.add(new KeyValue("num", DesCipher.encrypt("16", appToken)));
				params5.add(new KeyValue("sign", DesCipher.encrypt(SignUtils.generateSign(userName5), appToken)));
				params5.add(new KeyValue("pageIndex", DesCipher.encrypt("0", appToken)));
				params5.add(new KeyValue("apptoken", appToken));
			} catch (Exception e) {
				e.printStackTrace();
			}
			asyncConnect("http://service.xg.xg.com", "getLxtzggList", url, params5,context);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * All errors from this connector end in onError21, both those found in taskexecute and any
	 * that ResponseUtil.handleError reports through this connector.
	 */
	protected void onError(String message) {
		callback.onError21(message);
	}
	@Override
	public void taskexecute(String result, boolean isFail) {
		LogUtil.log("NoticeListConn", "response = " + result);
		// A failed call or a null body skips parsing and reaches onError21 through onError.
		if(isFail||null==result){
			onError(ResponseUtil.resolveResponse(result,isFail));
		}else{
			try {
					NoticePage data = null;
					// The parser choice mirrors the constructor's listType: 1 and 3 are parsed as
					// grouped lists, 2 as rows, and 4, 5 or any other value as item lists.
					switch (listType) {
					case 1:
						data = NoticeListParser.parseGroupedNoticeList(result);
						data.setMessage(noticeType);
						callback.onListLoaded(data);
						break;
					case 2:
						data = NoticeListParser.parseNoticeRows(result);
						data.setMessage(noticeType);
						String path=AppUtil.getDataRoot(context)+UserInfo.getInstance().getAccount()+"/notice/";
						final String dir = path;
						final String fileName = "educNoticeList";
						// isExists is taken before this response is written, so it tells whether
						// an earlier first page is already cached.
						boolean isExists =AppUtil.fileExists(dir, fileName);
						// With a cached file present, an empty page triggers no callback at all.
						// Without one, even an empty page is delivered. For example, 0 notices
						// plus an existing file means onListLoaded is skipped.
						if(isExists){
							if (data.getNoticeCount() > 0) {
								callback.onListLoaded(data);
							}
						}else{
							callback.onListLoaded(data);
						}
						// 只缓存第一页的非空结果
						if (data.getPageNo() <= 1 &&
								data.getNoticeCount() > 0) {
							// An existing file is deleted only when its content is not the empty
							// string. writeFile then stores the raw response string, not the
							// parsed page.
							if(isExists){
								if(!"".equals(AppUtil.readFile(dir, fileName))){
									AppUtil.deleteFile(dir, fileName);
								}
							}
							AppUtil.writeFile(dir, fileName, result);
						}
						break;
					case 3:
						data = NoticeListParser.parseGroupedNoticeList(result);
						data.setMessage(noticeType);
						// The success flag simply equals isLoadMore, whatever the parse produced:
						// true for a load-more request and false for a first load.
						if (isLoadMore) {
							data.setSuccess(true);
						}else{
							data.setSuccess(false);
						}
						callback.onListLoaded(data);
						break;
					case 4:
						data = NoticeListParser.parseItemList(result);
						data.setMessage(noticeType);
						if (isLoadMore) {
							data.setSuccess(true);
						}else{
							data.setSuccess(false);
						}
						callback.onListLoaded(data);
						break;
					default:
						data = NoticeListParser.parseItemList(result);
						data.setMessage(noticeType);
						if (isLoadMore) {
							data.setSuccess(true);
						}else{
							data.setSuccess(false);
						}
						callback.onListLoaded(data);
						break;
					}
			} catch (DocumentException e) {
				ResponseUtil.handleError(e, this);
				LogUtil.log("dev", "NoticeListConn DocumentException"+e.getMessage());
				onError(e.getMessage());
			} catch (Exception e) {
				ResponseUtil.handleError(e, this);
				LogUtil.log("dev", "NoticeListConn Exception"+e.getMessage());
				onError(e.getMessage());
			}
		}
	}
}
