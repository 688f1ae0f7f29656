package com.belsario.filedownload.business.filedownload.contoller;

import android.net.Uri;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;

import java.io.File;

/**
 * 附件下载控制类：按打开页传入的附件 id、名称从门户下载到本地 Attachment 目录，下载完打开
 */
public abstract class FileDownLoadFun extends AppBaseActivity {

	private String fileName = "";
	private FileDownloadTask task;

	public FileDownLoadFun() {
		addView(this);
	}

	public String getFileName() {
		return fileName;
	}

	/** 开始下载：id 为地址时直接取，否则按文件名从门户文件目录取；存为 "id_-名称"（无 id 时为名称） */
	protected void startDownload() {
		String id = getIntent().getStringExtra("id");
		String name = getIntent().getStringExtra("name");
		id = id == null ? "" : id.trim();
		fileName = name == null || name.trim().length() == 0 ? id.substring(id.lastIndexOf('/') + 1) : name.trim();
		updateIcon();
		updateFileName();
		String url = id.startsWith("http") ? id : AppUtil.getServerUrl(this) + "/zftal-mobile/files/" + Uri.encode(fileName);
		String dir = AppUtil.getStorageDir(this) + "Attachment/";
		if (!AppUtil.createDirectory(dir)) {
			dir = getCacheDir() + "/Attachment/";
			AppUtil.createDirectory(dir);
		}
		task = new FileDownloadTask(this, url, new File(dir, id.length() == 0 || id.startsWith("http") ? fileName : id + "_-" + fileName));
		task.execute();
	}

	/** 返回：取消未完成的下载 */
	protected void back() {
		if (task != null) {
			task.cancel(true);
		}
		backView();
	}

	void onDownloaded(File file) {
		AppUtil.openFile(this, file.getParent(), file.getName());
		finish();
	}

	void onFailed(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public abstract void updateIcon();

	public abstract void updateFileName();

	public abstract void updateProgress(int current, int max);

	public abstract void showSecurityAlert();
}
