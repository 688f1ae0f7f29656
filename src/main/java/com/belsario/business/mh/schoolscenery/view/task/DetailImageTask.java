package com.belsario.business.mh.schoolscenery.view.task;

import android.os.AsyncTask;

import com.belsario.business.mh.schoolscenery.controller.HomePageSceneryDetailFun;
import com.belsario.core.util.BitmapResult;
import com.belsario.core.util.ImageDownloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 校园风景大图下载：后台下载队列中的图片，逐张交给详细页显示
 */
public class DetailImageTask extends AsyncTask<Void, BitmapResult, Void> implements BitmapResult.BitmapCallback {

	private final ImageDownloader downloader;
	private final HomePageSceneryDetailFun page;
	/** 每张图片在页面中的位置 */
	private final Map<BitmapResult, Integer> positions = new ConcurrentHashMap<BitmapResult, Integer>();

	public DetailImageTask(ImageDownloader downloader, HomePageSceneryDetailFun page, int type) {
		this.downloader = downloader;
		this.page = page;
		downloader.setType(type);
	}

	@Override
	protected Void doInBackground(Void... params) {
		downloader.load(this);
		return null;
	}

	@Override
	public void onResult(int position, BitmapResult bitmapResult) {
		if (bitmapResult != null && !isCancelled()) {
			positions.put(bitmapResult, position);
			publishProgress(bitmapResult);
		}
	}

	@Override
	protected void onProgressUpdate(BitmapResult... values) {
		for (BitmapResult result : values) {
			page.onBitmapLoaded(result.bitmap, positions.remove(result));
		}
	}

	@Override
	protected void onCancelled() {
		downloader.cancel();
	}
}
