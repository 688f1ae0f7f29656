package com.belsario.business.lostandfound.controller;

import android.os.Handler;

import com.belsario.core.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * 发布失物招领（带联系方式和图片）：文字与图片以 multipart 表单上传，返回服务端的 JSON（code 为 1 成功）
 */
public class PublishLostFoundUtil {

	/** 提交页的消息处理（结果由提交页按返回内容发送） */
	private final Handler handler;

	public PublishLostFoundUtil(Handler handler) {
		this.handler = handler;
	}

	public String PublishLostFoundFile(String token, ArrayList<File> files, String url, String userName,
			String title, String phone, String place, String flag, String content) {
		PostMethod post = new PostMethod(url);
		List<Part> parts = new ArrayList<Part>();
		String[][] fields = {{"apptoken", token}, {"pulishuser", userName}, {"title", title}, {"phone", phone},
				{"place", place}, {"flag", flag}, {"content", content}};
		try {
			for (String[] f : fields) {
				parts.add(new StringPart(f[0], f[1] == null ? "" : f[1], "UTF-8"));
			}
			for (File file : files) {
				parts.add(new FilePart("file", file));
			}
			post.setRequestEntity(new MultipartRequestEntity(parts.toArray(new Part[0]), post.getParams()));
			new HttpClient().executeMethod(post);
			return post.getResponseBodyAsString();
		} catch (Exception e) {
			LogUtil.logError("PublishLostFound", e.toString());
			return "";
		} finally {
			post.releaseConnection();
		}
	}
}
