package com.belsario.core.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：两次点击间隔不足 1 秒时忽略后一次
 */
public abstract class SingleClickListener implements View.OnClickListener {

	private static final long MIN_INTERVAL = 1000;
	private long lastClick = -MIN_INTERVAL;

	@Override
	public final void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClick >= MIN_INTERVAL) {
			lastClick = now;
			onOnceClick(v);
		}
	}

	public abstract void onOnceClick(View v);
}
