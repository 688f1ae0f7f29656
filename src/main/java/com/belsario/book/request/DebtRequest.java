/*
 * Queries the student's library debts as soon as it is constructed. The student id, encrypted with
 * the app token, is sent as both userName and certId, with the token in plain form. taskexecute
 * turns a null or cancelled reply into a ResponseUtil error message. Otherwise it parses the JSON
 * with DebtParser into a list of labeled-value lists. A non-empty result goes to GetDebtSucess,
 * and a null or empty one becomes the error "暂无数据".
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.model.DebtParser;
import com.belsario.book.model.LabeledValue;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图书馆欠款查询
 */
public class DebtRequest extends WebServiceConnector {

	private DebtListener listener = null;

	/**
	 *
	 * @param context
	 * @param libListener
	 *            图书馆监听
	 * @param stuId
	 *            学号
	 * @param base_url
	 *            服务器Url
	 * @param appToken
	 *            应用令牌
	 */
	public DebtRequest(Context context, DebtListener libListener, String stuId,
					   String base_url, String appToken) {
		this.listener = libListener;
		List<KeyValue> parameters = new ArrayList<KeyValue>();

		// If encryption throws, the stack trace is printed and the call is still made with the
		// parameters added so far.
		try {

			parameters.add(new KeyValue("userName", DesCipher.encrypt(stuId, appToken)));
			parameters.add(new KeyValue("certId", DesCipher.encrypt(stuId, appToken)));
			parameters.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		asyncConnect("http://service.LibService.newmobile.com/", "getDebts",
				base_url, parameters, context);
	}

	@Override
	public void taskexecute(String response, boolean cancelled) throws Exception {
		if (response == null || cancelled == true) {
				listener.GetDebtErr(ResponseUtil.getErrorMessage(response, cancelled));
		} else {
			// Text that is not a JSON object makes the JSONObject constructor throw. The exception
			// propagates out of taskexecute without any listener callback.
			ArrayList<ArrayList<LabeledValue>> data = DebtParser.parseDebts(new JSONObject(
					response));

			if (data!=null&&data.size() > 0) {

				listener.GetDebtSucess(data);

			} else {
				listener.GetDebtErr("暂无数据");
			}
		}
	}

}
