package com.belsario.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示消息
 */
public class Notifier {

	private final Context context;

	public Notifier(Context context) {
		this.context = context;
	}

	public void showToast(Context ctx, String message) {
		Toast.makeText(ctx != null ? ctx : context, message, Toast.LENGTH_SHORT).show();
	}
}
