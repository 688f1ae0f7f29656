package com.belsario.business.mh.myportal.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 我的门户：提示头像上传结果
 */
class MyPortalHandler extends Handler {
	final Context page;

	MyPortalHandler(Context page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.obj != null) {
			Toast.makeText(page, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
