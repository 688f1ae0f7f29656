/*
 * Queues an APK download with the system DownloadManager and listens for its completion broadcast.
 * onStartCommand reads the URI, file name and app name from intent extras. It registers a
 * DownloadCompleteReceiver for ACTION_DOWNLOAD_COMPLETE, then enqueues the request. onDestroy
 * unregisters that receiver.
 */
package com.belsario.business.mh.appcenter.view;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class APKDownloadService extends Service {

	String fileName = null;
	private String downloadUri = null, apkName = null;
	private BroadcastReceiver downloadReceiver;
	private long downloadId;


	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Extras the caller omits arrive as null.
		downloadUri = intent.getStringExtra("_uri");
		fileName = intent.getStringExtra("_fileName");
		apkName = intent.getStringExtra("_apkName");

		downloadReceiver = new DownloadCompleteReceiver(this);
		// The receiver is registered before the request is enqueued, so the completion broadcast
		// cannot arrive before anything is listening.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		try {
			startDownload();
		} catch (Exception e) {

		}
		// With START_NOT_STICKY the system does not restart the service after killing it, so no
		// null intent is redelivered here.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	private void startDownload() {
		DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

		Uri resource = Uri.parse(downloadUri);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		// The file lands in the public Downloads directory under the caller's file name.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		request.setDescription(apkName + "下载");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// This MIME type marks the file as an installable Android package.
		request.setMimeType("application/vnd.android.package-archive");
		request.allowScanningByMediaScanner();
		request.setVisibleInDownloadsUi(true);
		// enqueue returns the ID that identifies this download in completion broadcasts.
		downloadId = downloadManager.enqueue(request);
	}

}
