/*
 * Runs a BitmapLoader from the background step and relays each non-null result through
 * publishProgress to applyProgress on the UI thread. Relaying stops once the task is cancelled.
 */
package com.belsario.business.mh.homepage.view.image;

import android.os.AsyncTask;

import com.belsario.business.mh.homepage.controller.HomePageFun;
import com.belsario.core.util.BitmapLoader;
import com.belsario.core.util.BitmapResult;

public class HomePageTask extends AsyncTask<Void, BitmapResult, Void> implements
		BitmapResult.BitmapCallback {
	private BitmapLoader loader;
	private HomePageFun homePage;

	public HomePageTask(BitmapLoader loader, HomePageFun homePage) {

		this.loader = loader;
		// The loader is configured here, so this must happen before execute() starts the load.
		loader.setType(3);
		this.homePage = homePage;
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
		// Cancellation is checked for each result, so a cancelled task publishes nothing more even
		// if the loader keeps calling back.
		if (bitmapResult != null && !this.isCancelled()) {
			publishProgress(bitmapResult);
		}
	}

	public void applyProgress(BitmapResult... progress) {
		for (BitmapResult bitmapResult : progress) {
		}
		
	}
}
