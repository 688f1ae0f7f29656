package com.belsario.minuts.bussiness.minuts.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载记事文本
 */
public class HttpDownloader {

	/** 以 UTF-8 读取 urlStr 的文本，出错时为已读到的部分（可能为 ""） */
	public static String DownTxt(String urlStr) {
		StringBuffer sb = new StringBuffer();
		BufferedReader buffer = null;
		try {
			HttpURLConnection urlConn = (HttpURLConnection) new URL(urlStr).openConnection();
			urlConn.setConnectTimeout(10000);
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
			String line;
			while ((line = buffer.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
