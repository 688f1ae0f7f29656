/*
 * Reacts to the download-complete broadcast registered by APKDownloadService: it opens the
 * installer for the file under external storage /Download/ named by the service's fileName, adds
 * the user's account as the "msg" extra, then stops the service, whose onDestroy unregisters this
 * receiver.
 */
package com.belsario.business.mh.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belsario.core.codes.UserInfo;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final APKDownloadService service;

	DownloadCompleteReceiver(APKDownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		// A new-task flag is needed because the activity is started from a service context.
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Download/" + service.fileName)), "application/vnd.android.package-archive");
		install.putExtra("msg", UserInfo.getInstance(service).getAccount());
		service.startActivity(install);
		// 停止服务并关闭广播
		service.stopSelf();

	}

}
