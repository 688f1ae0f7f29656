package com.belsario.filedownload.business.filedownload.contoller;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 附件下载任务：HTTP 取文件写入本地，边下边报进度；未登录/会话失效（401）时提示安全信息
 */
class FileDownloadTask extends AsyncTask<Void, Integer, Integer> {

	private final FileDownLoadFun page;
	private final String url;
	private final File file;

	FileDownloadTask(FileDownLoadFun page, String url, File file) {
		this.page = page;
		this.url = url;
		this.file = file;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return code;
			}
			int max = conn.getContentLength(), done = 0, n;
			byte[] buf = new byte[8192];
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				while ((n = in.read(buf)) > 0 && !isCancelled()) {
					out.write(buf, 0, n);
					done += n;
					publishProgress(done, max < 0 ? done : max);
				}
			} finally {
				conn.disconnect();
			}
			return !isCancelled() && part.renameTo(file) ? 200 : -1;
		} catch (Exception e) {
			part.delete();
			return -1;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		page.updateProgress(values[0], values[1]);
	}

	@Override
	protected void onPostExecute(Integer code) {
		if (code == 200) {
			page.onDownloaded(file);
		} else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
			page.showSecurityAlert();
		} else {
			page.onFailed(code == HttpURLConnection.HTTP_NOT_FOUND ? "附件不存在" : "附件下载失败，请检查网络");
		}
	}
}
