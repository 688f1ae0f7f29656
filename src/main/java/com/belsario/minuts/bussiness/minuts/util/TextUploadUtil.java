package com.belsario.minuts.bussiness.minuts.util;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 记事文件、图片上传（multipart/form-data POST），返回服务器的 JSON 结果；失败时通过 handler 发 11 提示
 */
public class TextUploadUtil {

	private static final String LINE_END = "\r\n";
	private final Handler handler;

	public TextUploadUtil(Handler handler) {
		this.handler = handler;
	}

	/** 上传插入的图片 */
	public String uploadPicture(String token, File file, String url, String picFileName) throws UnsupportedEncodingException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);
		params.put("fileName", picFileName);
		return post(url, params, file, picFileName);
	}

	/** 上传记事文件及其标题、标签、图片名（逗号分隔）等 */
	public String uploadMemo(String token, String picAddress, File file, String url, String userId, String memoTitle,
			String memoPath, String voicePath, String memoCatalogId, String contentFlag) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		params.put("memoTitle", memoTitle);
		params.put("memoPath", memoPath);
		params.put("voicePath", voicePath);
		params.put("memoCatalogId", memoCatalogId);
		params.put("contentFlag", contentFlag);
		params.put("picAddress", picAddress);
		try {
			return post(url, params, file, file.getName());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	private String post(String url, Map<String, String> params, File file, String fileName) throws UnsupportedEncodingException {
		String boundary = UUID.randomUUID().toString();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END
						+ "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END).getBytes("UTF-8"));
				body.write((e.getValue() == null ? "" : e.getValue()).getBytes("UTF-8"));
				body.write(LINE_END.getBytes("UTF-8"));
			}
			body.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\""
					+ LINE_END + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			body.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));

			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			body.writeTo(out);
			out.flush();
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				notice("上传失败，服务器返回 " + conn.getResponseCode());
				return null;
			}
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			InputStream is = conn.getInputStream();
			for (int n; (n = is.read(buf)) > 0;) {
				result.write(buf, 0, n);
			}
			is.close();
			return result.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			notice("网络连接失败，上传未完成");
			return null;
		}
	}

	private void notice(String text) {
		if (handler != null) {
			Message msg = handler.obtainMessage(11, text);
			handler.sendMessage(msg);
		}
	}
}
