/*
 * Handler bound to the looper of the thread that creates it; it shows msg.obj as a short toast on
 * the compose screen for what 11 and ignores all other codes.
 */
package com.belsario.email.business.email.controller;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class EmailEditHandler extends Handler {
	final EmailEditFun owner;

	EmailEditHandler(EmailEditFun emailEditFun) {
		super();
		owner = emailEditFun;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			// Concatenating with an empty string turns a null obj into the text "null" instead of
			// throwing.
			Toast.makeText(owner, msg.obj + "", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
}
