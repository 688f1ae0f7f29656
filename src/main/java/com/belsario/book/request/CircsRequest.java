/*
 * Requests the student's current loans on construction. The student id is encrypted with the app
 * token and sent as both userName and certId, with the token in plain form. On completion, a null
 * or cancelled response becomes a ResponseUtil error message. Otherwise the JSON is parsed into
 * BorrowedBook objects: a non-empty list goes to getCircsSucess, and a null or empty list becomes
 * the error "暂无数据".
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.model.BorrowedBook;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图书馆我的借阅
 */
public class CircsRequest extends WebServiceConnector {

	private CircsListener listener = null;

	/**
	 *
	 * @param context
	 * @param circsListener
	 *            图书馆监听
	 * @param stuId
	 *            学号
	 * @param base_url
	 *            服务器Url
	 * @param appToken
	 *            应用令牌
	 */
	public CircsRequest(Context context, CircsListener circsListener,
			String stuId, String base_url, String appToken) {
		this.listener = circsListener;
		List<KeyValue> parameters = new ArrayList<KeyValue>();

		// An encryption failure is only printed, and the request is sent with whatever parameters
		// were added before it.
		try {

			parameters.add(new KeyValue("userName", DesCipher.encrypt(stuId,appToken)));
			parameters.add(new KeyValue("certId", DesCipher.encrypt(stuId,appToken)));
			parameters.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		asyncConnect("http://service.LibService.newmobile.com/", "getCircs",
				base_url, parameters, context);
	}

	@Override
	public void taskexecute(String response, boolean cancelled) throws Exception {
		if (response == null || cancelled == true) {
			listener.getCircsErr(ResponseUtil.getErrorMessage(response, cancelled));
		} else {
			// new JSONObject throws JSONException for text that is not a JSON object. The
			// exception leaves taskexecute through its throws clause and never reaches the
			// listener.
			ArrayList<BorrowedBook> data = BorrowedBook
					.parseList(new JSONObject(response));

			if (data!=null&&data.size() > 0) {

				listener.getCircsSucess(data);

			} else {
				listener.getCircsErr("暂无数据");
			}
		}
	}

}
