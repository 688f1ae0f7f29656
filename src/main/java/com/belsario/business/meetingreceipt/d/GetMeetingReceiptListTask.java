/*
 * Requests one page of meeting notices from the OA web service and hands either the parsed list or
 * an error message to a MeetingReceiptListener. The constructor encrypts each parameter with
 * DesCipher under the app token, sends apptoken in plain form and starts the call at once. The
 * connector later calls taskexecute with the response text.
 */
package com.belsario.business.meetingreceipt.d;

import android.content.Context;
import android.util.Log;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.business.meetingreceipt.b.ConferenceInform;
import com.belsario.business.meetingreceipt.c.ConferenceInformParser;

import java.util.ArrayList;
import java.util.List;

public class GetMeetingReceiptListTask extends WebServiceConnector {

	MeetingReceiptListener callback;

	public GetMeetingReceiptListTask(Context context, int type, int start,
			int size, MeetingReceiptListener callback, String url, String apptoken) {
		this.callback = callback;

		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		// If any encryption throws, the stack trace is printed and the request still goes out,
		// carrying only the pairs added before the failure.
		try {
			keyValues.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), apptoken)));
			keyValues.add(new KeyValue("type", DesCipher.encrypt(String
					.valueOf(type), apptoken)));
			keyValues.add(new KeyValue("start", DesCipher.encrypt(String
					.valueOf(start), apptoken)));
			keyValues.add(new KeyValue("size", DesCipher.encrypt(String
					.valueOf(size), apptoken)));
			keyValues.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), apptoken)));
			keyValues.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		asyncConnect("http://service.oa.com/", "getConferenceNoticeList", url,
				keyValues, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		// A null result or a set error flag goes straight to onFailure. A parse failure also
		// reports onFailure, with the message built from the same raw result.
		if (result != null && !isError) {
			Log.e("GetMeetingReceiptListConn", result);
			try {
				List<ConferenceInform> conferences = ConferenceInformParser
						.parse(result);
				callback.onLoaded(conferences);
			} catch (Exception e) {
				callback.onFailure(ResponseUtil.getErrorMessage(result, isError));
			}
		} else {
			callback.onFailure(ResponseUtil.getErrorMessage(result, isError));
		}
	}

}
