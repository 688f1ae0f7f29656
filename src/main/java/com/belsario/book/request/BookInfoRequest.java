/*
 * Fetches the current user's borrowing information through one shared instance. getInstance
 * creates the instance if needed, but stores the context and listener, marks the instance busy and
 * sends the call only while it is idle. sendRequest posts the account name and a configured URL to
 * the server address plus a fixed service path. taskexecute marks the instance idle, then either
 * passes an error message to the listener or parses the XML reply into BookInfo objects. Parse
 * failures go to ResponseUtil.handleException instead of the listener.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.model.BookInfo;
import com.belsario.book.parser.BookInfoParser;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 手机借阅信息查看请求连接
 */
public class BookInfoRequest extends WebServiceConnector {
	private static BookInfoRequest instance = null;

	private BookInfoListener listener = null;

	private Context context = null;

	private boolean idle = true;

	public BookInfoRequest(){

	}

	public static BookInfoRequest getInstance(Context context,
                                              BookInfoListener listener) {
		if (instance == null) {
			instance = new BookInfoRequest();
		}

		// While a request is in flight, a second caller gets the busy instance back. Its context
		// and listener are not stored and no request is sent, so only the first caller's listener
		// is answered.
		if (instance.idle) {
			instance.context = context;
			instance.listener = listener;
			instance.idle = false;
			instance.sendRequest();
		}
		return instance;
	}

	private void sendRequest() {
		List<KeyValue> parameters = new ArrayList<KeyValue>();

		parameters.clear();
		parameters.add(new KeyValue("username", UserInfo.getInstance()
				.getAccount()));
		parameters.add(new KeyValue("strKey", AppConfig.getInstance().getUrl()));
		String urls = AppUtil.getServerAddress(context)
				+ "/zftal-mobile/webservice/sjzx/BookXMLService";
		asyncConnect("http://imp.service.book.sjzx.com", "jyxxb", urls,
				parameters);

	}

	@Override
	public void taskexecute(String response, boolean cancelled) throws Exception {
		LogUtil.log("OneCardBalanceConn", "response = " + response);
		// Idle is reset before the listener runs, so a listener can start a new request from
		// inside its callback.
		idle = true;

		if (response == null || cancelled == true) {
			listener.bookInfoErr(ResponseUtil.getErrorMessage(response,
					cancelled));
		} else {
			try {
				List<BookInfo> bookInfoList = BookInfoParser
						.parseBookInfo(response);
				listener.bookInfoResponse(bookInfoList);
			} catch (DocumentException e) {
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
		}
	}
}
