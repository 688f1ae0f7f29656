/*
 * On any message, shows and restarts the adapter's loading animation when adapter.loading is true,
 * or hides the image otherwise. The message content is ignored, and nothing happens until the
 * adapter has bound a row and set its holder.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoadingHandler extends Handler {
		
	final LoadingAdapter adapter;
	
	LoadingHandler(LoadingAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	public void handleMessage(Message msg) {
		if (adapter.holder == null) {
			return;
		}
		if (adapter.loading) {
			adapter.holder.imageView.setVisibility(View.VISIBLE);
			// AnimationDrawable.start has no effect on a running animation, so it is stopped first
			// to restart from the first frame.
			if (adapter.holder.animation.isRunning()) {
				adapter.holder.animation.stop();
			}
			adapter.holder.animation.start();
		} else {
			adapter.holder.imageView.setVisibility(View.GONE);
		}
	}
}
