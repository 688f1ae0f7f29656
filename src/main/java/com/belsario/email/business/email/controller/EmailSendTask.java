/*
 * Background task that sends one mail through EmailSender with the compose screen's handler,
 * showing a toast and the screen's dialog while it runs. A reply whose code is "1" has its nested
 * message stored as the screen's extraReceiverId before sendMail is called on it. Any other code,
 * a parse error or cancellation closes the dialog and shows a failure toast.
 */
package com.belsario.email.business.email.controller;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsario.email.business.email.view.EmailSender;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发送邮件异步任务
 */
class EmailSendTask extends AsyncTask {
	final EmailEditFun owner;
	private final ArrayList emailList;
	private final String toAddress;
	private final String subjectText;
	private final String bodyText;

	EmailSendTask(EmailEditFun emailEditFun, ArrayList list, String email,
			String subject, String body) {

		owner = emailEditFun;
		emailList = list;
		toAddress = email;
		subjectText = subject;
		bodyText = body;
	}

	protected String sendInBackground(Void aparams[]) {
		// Runs on the worker thread; EmailSender gets the screen's handler so it can post messages
		// back to the UI.
		EmailSender send = new EmailSender(owner.handler);
		// The trailing empty string is passed as given.
		return send.sendEmail(emailList, toAddress, subjectText, bodyText, "");
	}

	protected void handleSendResult(String result) {
		super.onPostExecute(result);
		try {
			// The reply must be JSON whose data field is itself a JSON string that holds message;
			// a missing key throws and falls to the catch below.
			JSONObject temp = new JSONObject(result);
			if (temp.getString("code").equals("1")) {

				String content = temp.getString("data");
				content = new JSONObject(content).getString("message");
				owner.extraReceiverId = content;
				// The dialog stays open on success, since sendMail continues the work.
				owner.sendMail();

			} else {
				owner.stopDialog();
				Toast.makeText(owner, "发送失败！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.stopDialog();
			Toast.makeText(owner, "发送失败！", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		Toast.makeText(owner, "正在发送,请耐心等待...", Toast.LENGTH_SHORT).show();
		owner.showDialog();
	}

	@Override
	protected void onCancelled() {
		owner.stopDialog();
		Toast.makeText(owner, "发送失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread, so the toasts and dialog calls in handleSendResult are allowed.
		handleSendResult((String) result);
	}

}
