/*
 * Fetches one page of notices for a parent and child category pair and reports it through a
 * NoticeListTypeCallback. The constructor picks the endpoint from the stored email switch. When
 * the switch is "1" it calls the OA email service. Otherwise it calls the combined interface
 * service, which gets a one-based start, the parent type and a user XML block. The reply lands in
 * taskexecute, which marks the request finished, drops the reply if the request was cancelled, and
 * otherwise parses it with NoticeLoader using both categories' parse methods. Callers can poll
 * isCancelled, isFinished and getStartIndex to track the page in flight.
 */
package com.belsario.af.notice.task;

import android.content.Context;

import com.belsario.af.BaseResponseParser.ApiResult;
import com.belsario.af.b.loader.NoticeLoader;
import com.belsario.af.b.model.Notice;
import com.belsario.af.b.model.TabItem;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class NoticeListRequest extends WebServiceConnector {

	/** 事件监听 **/
	private NoticeListTypeCallback listener = null;

	/** 请求的数据类型 **/
	private TabItem fromType = null;

	/** 数据保存的类型 **/
	private TabItem toType = null;

	/**
	 * Set by cancelRequest; once it is true, taskexecute delivers nothing to the listener.
	 */
	private boolean cancelled = false;
	/**
	 * Set as soon as any reply or timeout arrives, even for a cancelled request.
	 */
	private boolean finished = false;

	/**
	 * Holds the one-based start used by the interface branch. The email branch leaves this at 0
	 * and pageSize at 17.
	 */
	private int startIndex = 0;
	private int pageSize = 17;

	private Context context;

	public NoticeListRequest(Context context, NoticeListTypeCallback listener, TabItem fromType, 
	        TabItem toType, 
			int startIndex, 
			int pageSize, String token) {

		this.listener = listener;
		this.context = context;
		this.fromType = fromType;
		this.toType = toType;

		// The parent category is sent as its type code and the child category as its name.
		String topType = fromType.type;
		String type = toType.name;
		String userName = UserInfo.getInstance().getUserName();
		String emailSwitch = AppUtil.getEmailSwitch(context);
		// Only the exact string "1" selects the email service. Any other value, including null,
		// takes the interface branch.
		if ("1".equals(emailSwitch)) {
			String url = AppUtil.getBaseUrl(context) + "/zftal-mobile/webservice/oa/EmailInformationXMLService"; 

			List<KeyValue> params = new ArrayList<KeyValue>();
			try {
				params.add(new KeyValue("yhm", DesCipher.encrypt(userName, token)));
				params.add(new KeyValue("type", DesCipher.encrypt(type, token)));
				// Start and size go out as given, without the one-based shift used in the other
				// branch.
				params.add(new KeyValue("start", DesCipher.encrypt(startIndex +"", token)));
				params.add(new KeyValue("size", DesCipher.encrypt(pageSize +"", token)));
				String sign = UserInfo.getInstance().computeSign(userName);
				params.add(new KeyValue("sign", DesCipher.encrypt(sign, token)));
				params.add(new KeyValue("apptoken", token));
			} catch (Exception e) {
				e.printStackTrace();
			}

			asyncConnect("http://service.oa.com/", "getNoticeList", url, params, context);
		} else {
			String role = UserInfo.getInstance().getRole();
			String url = AppUtil.getBaseUrl(context) + "/zftal-mobile/webservice/zhInterface/MobileInterfaceXMLService";
            
			// start改为从1开始
			this.startIndex = startIndex + 1;
			this.pageSize = pageSize;
			requestNoticeList(userName, role, topType, type, this.startIndex, this.pageSize, url, context, token);
		}
	}

	@Override
	public void cancelRequest() {
		// The flag is set before the connector's own cancellation so that a reply handled
		// afterwards is ignored.
		cancelled = true;
		super.cancelRequest();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * Builds the interface-branch parameters. As in the email branch, each value except apptoken
	 * is DES-encrypted with the token, and an encryption failure leaves only the entries added
	 * before it.
	 */
	private void requestNoticeList(String userName, String role, String topType, String type, int start, int size,
			String url, Context context, String token) {

		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("userName", DesCipher.encrypt(userName, token)));
			params.add(new KeyValue("role", DesCipher.encrypt(role, token)));
			params.add(new KeyValue("type", DesCipher.encrypt(type, token)));
			params.add(new KeyValue("start", DesCipher.encrypt(start+"", token)));
			params.add(new KeyValue("size", DesCipher.encrypt(size+"", token)));
			String sign = UserInfo.getInstance().computeSign(userName);
			params.add(new KeyValue("sign", DesCipher.encrypt(sign, token)));
			params.add(new KeyValue("toptype", DesCipher.encrypt(topType, token)));

			// The bak field carries the user's XML description, encrypted like the rest.
			String userXml = UserInfo.getInstance().buildUserXml();
			params.add(new KeyValue("bak", DesCipher.encrypt(userXml, token)));
			
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.oa.zhInterface.com/", "getNoticeList", url, params, context);
	}

	/** 以测试数据回调列表 **/
	private void notifyResult() {

		List<Notice> list = Notice.buildTestNotices(fromType.name + "_" + toType.name, 3, startIndex, pageSize);

		listener.onSuccess(this, list);

	}

	@Override
	public void taskexecute(String resut, boolean isTimeout) {

		// Marked before the cancel check, so isFinished becomes true for cancelled requests as
		// well.
		this.finished = true;
		if (!isCancelled()) {

			if (isTimeout) {

				listener.onError(this, "连接超时!");

			} else {

				// The loader is given the parent and child parse methods plus the context to
				// decode the reply.
				NoticeLoader loader = new NoticeLoader(fromType.dataParseMethod, toType.dataParseMethod, context);
				ApiResult<Notice> rs = loader.fetch(resut);

				// A null result and an unsuccessful result both go to onError. The status is empty
				// when there is no result object.
				if (rs == null || !rs.isSuccess()) {
					String error = "";
					if (rs != null) {
						error = rs.getStatus();
					}
					listener.onError(this, error);
				} else {
					listener.onSuccess(this, rs.getData());
				}

			}

		}

	}

}
