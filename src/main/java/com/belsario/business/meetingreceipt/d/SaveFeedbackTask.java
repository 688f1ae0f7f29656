/*
 * Submits a user's reply to a meeting notice (whether they attend, plus a reason and time) to the
 * OA web service and reports the outcome to a SaveFeedbackListener. As with the list request,
 * every value except apptoken is encrypted with DesCipher under the app token, and the call starts
 * from the constructor.
 */
package com.belsario.business.meetingreceipt.d;

import android.content.Context;

import com.belsario.core.codes.ApiResponse;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.business.mh.affair.parser.ResultParser;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class SaveFeedbackTask extends WebServiceConnector {

	SaveFeedbackListener callback;

	public SaveFeedbackTask(Context context, String id, String conferenceid,
			String reason, String ispresent, String time,
			SaveFeedbackListener callback, String url, String apptoken) {
		this.callback = callback;

		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		// An encryption error is printed and the remaining pairs are skipped, but the request is
		// still sent.
		try {
			keyValues.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
					.getInstance().getAccount(), apptoken)));
			keyValues.add(new KeyValue("id", DesCipher.encrypt(id, apptoken)));
			keyValues.add(new KeyValue("conferenceid", DesCipher.encrypt(
					conferenceid, apptoken)));
			keyValues.add(new KeyValue("reason", DesCipher.encrypt(reason,
					apptoken)));
			keyValues.add(new KeyValue("ispresent", DesCipher.encrypt(ispresent,
					apptoken)));
			keyValues.add(new KeyValue("time", DesCipher.encrypt(time, apptoken)));
			keyValues.add(new KeyValue("sign", DesCipher.encrypt(
					UserInfo.getInstance().getSign(), apptoken)));
			keyValues.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		asyncConnect("http://service.oa.com/", "saveConferenceInformfeedback", url,
				keyValues, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (result != null && !isError) {
			ApiResponse response = ResultParser.parseResult(result);
			// Success is any response code ending in "201", so both "201" and "E201" count. Any
			// other code passes the server's message to onFailure.
			if (response.getCode().endsWith("201")) {
				callback.onSuccess(response.getMessage());
			} else {
				callback.onFailure(response.getMessage());
			}
		} else {
			callback.onFailure(ResponseUtil.getErrorMessage(result, isError));
		}
	}

}
