/*
 * Turns message codes into UI steps on the edit screen: show the progress dialog, or dismiss it,
 * re-enable submit and, except on failure, finish.
 */
package com.belsario.business.lostandfound.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LostFoundHandler extends Handler {

	final LostFoundEditActivity activity;
	LostFoundHandler(LostFoundEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.progressDialog.show();
			break;
		// Code 2 closes without its own toast, since the caller has already shown the reply.
		case 2:
			activity.progressDialog.dismiss();
			activity.tvSubmit.setClickable(true);
			activity.finish();
			break;
		case 11:
			Toast.makeText(activity.getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			activity.tvSubmit.setClickable(true);
			activity.finish();
			break;
		// Failure leaves the activity open so the user can submit again.
		case 12:
			Toast.makeText(activity.getApplicationContext(), "提交失败 请重试!", Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			activity.tvSubmit.setClickable(true);
			break;
		default:
			break;
		}
	}
}
