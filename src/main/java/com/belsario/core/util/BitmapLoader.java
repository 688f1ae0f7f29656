package com.belsario.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 图片下载队列：load() 在调用线程中下载队列里的全部图片，逐张回调
 */
public class BitmapLoader {

	private final List<String> urls = new ArrayList<String>();
	private final List<Integer> positions = new ArrayList<Integer>();
	/** 缩小倍数（>1 时按该倍数采样） */
	private int type = 1;
	protected int maxConcurrent = 2;
	private volatile boolean cancelled = false;

	public void setType(int type) {
		this.type = type;
	}

	public synchronized void add(String url, int position) {
		urls.add(url);
		positions.add(position);
	}

	public void cancel() {
		cancelled = true;
	}

	public void load(final BitmapResult.BitmapCallback callback) {
		List<String> u;
		List<Integer> p;
		synchronized (this) {
			u = new ArrayList<String>(urls);
			p = new ArrayList<Integer>(positions);
			urls.clear();
			positions.clear();
		}
		ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, maxConcurrent));
		for (int i = 0; i < u.size(); i++) {
			final String url = u.get(i);
			final int pos = p.get(i);
			pool.execute(new Runnable() {
				@Override
				public void run() {
					if (!cancelled) {
						Bitmap b = fetch(url);
						callback.onResult(pos, b == null ? null : new BitmapResult(url, b));
					}
				}
			});
		}
		pool.shutdown();
		try {
			pool.awaitTermination(5, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private Bitmap fetch(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(UrlUtils.formatUrl(url)).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			try (InputStream in = con.getInputStream()) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inSampleSize = Math.max(1, type);
				return BitmapFactory.decodeStream(in, null, o);
			}
		} catch (Exception e) {
			LogUtil.log("BitmapLoader", url + ": " + e);
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
