package com.belsario.email.business.email.view;

import android.os.Handler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

/**
 * 上传邮件附件：multipart 表单 POST（文件 file，及 userId、sign、type），返回服务端的 JSON；
 * 失败时向 handler 发送消息 11（提示文字）并返回 null
 */
public class EmailSender {
	private final Handler handler;

	public EmailSender(Handler handler) {
		this.handler = handler;
	}

	public String sendEmail(List<File> files, String url, String userId, String sign, String type) {
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			String[][] fields = { { "userId", userId }, { "sign", sign }, { "type", type } };
			for (String[] f : fields) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes("UTF-8"));
			}
			byte[] buf = new byte[8192];
			for (File file : files) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return s.hasNext() ? s.next() : "";
		} catch (Exception e) {
			handler.obtainMessage(11, "附件上传失败").sendToTarget();
			return null;
		}
	}
}
