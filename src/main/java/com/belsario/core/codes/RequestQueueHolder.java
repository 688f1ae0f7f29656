package com.belsario.core.codes;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全应用共用一个 Volley 请求队列
 */
public final class RequestQueueHolder {

	private static RequestQueue queue;

	private RequestQueueHolder() {
	}

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (queue == null) {
			Context app = context.getApplicationContext();
			queue = Volley.newRequestQueue(app != null ? app : context);
		}
		return queue;
	}
}
