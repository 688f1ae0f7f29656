/*
 * Loads news-list bitmaps in the background and hands each one to the adapter together with the
 * row position it belongs to. The list is refreshed after each batch.
 */
package com.belsario.business.mh.homepage.view.image;

import android.os.AsyncTask;

import com.belsario.business.mh.homepage.view.adapter.NewsListAdapter;
import com.belsario.core.util.BitmapLoader;
import com.belsario.core.util.BitmapResult;

import java.util.Vector;

public class LoadTask extends AsyncTask<Void, BitmapResult, Void> implements
		BitmapResult.BitmapCallback {
	/**
	 * FIFO queue of positions, paired in order with the published results. Vector's synchronized
	 * methods let onResult add while the UI thread removes.
	 */
	private Vector<Integer> positions;
	private NewsListAdapter adapter;
	private BitmapLoader loader;

	public LoadTask(BitmapLoader loader, NewsListAdapter adapter) {
		this.adapter = adapter;
		this.loader = loader;
		positions = new Vector<Integer>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return startLoad(params);
	}

	@Override
	public void onProgressUpdate(BitmapResult... values) {
		applyProgress(values);
	}

	protected Void startLoad(Void... params) {
		loader.load(this);
		return null;
	}

	@Override
	public void onResult(int position, BitmapResult bitmapResult) {
		if (bitmapResult != null && !this.isCancelled()) {
			positions.add(position);
			publishProgress(bitmapResult);
		}
	}

	public void applyProgress(BitmapResult... progress) {
		for (BitmapResult bitmapResult : progress) {
			// Each result takes the oldest queued position, which keeps the order in which
			// onResult queued them: if positions 4 then 7 were queued, they pair with the first
			// and second result.
			adapter.putBitmap(positions.elementAt(0), bitmapResult);
			positions.remove(0);
		}
		adapter.notifyDataSetChanged();
	}

}
