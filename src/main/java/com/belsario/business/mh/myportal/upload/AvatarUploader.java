package com.belsario.business.mh.myportal.upload;

import android.os.Handler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

/**
 * 上传用户头像：multipart 表单 POST（文件 file 及 userId），返回服务端的应答；
 * 成功时向 handler 发送消息 UPLOAD_OK，失败时发送 UPLOAD_FAIL（提示文字）并返回 null
 */
public class AvatarUploader {
	public static final int UPLOAD_OK = 1;
	public static final int UPLOAD_FAIL = 0;
	private final Handler handler;

	public AvatarUploader(Handler handler) {
		this.handler = handler;
	}

	public String upload(File file, String url, String userId) {
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"userId\"\r\n\r\n" + userId + "\r\n").getBytes("UTF-8"));
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			String ret = s.hasNext() ? s.next() : "";
			handler.obtainMessage(UPLOAD_OK, "头像上传成功").sendToTarget();
			return ret;
		} catch (Exception e) {
			handler.obtainMessage(UPLOAD_FAIL, "头像上传失败").sendToTarget();
			return null;
		}
	}
}
