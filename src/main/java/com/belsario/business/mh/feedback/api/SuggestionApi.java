package com.belsario.business.mh.feedback.api;

import android.os.Handler;
import android.os.Message;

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
 * 意见反馈提交：文字与图片以 multipart 表单上传，返回服务端的 JSON（success）
 */
public class SuggestionApi {

	/** 出错时发送 what=11 的提示消息 */
	private final Handler handler;

	public SuggestionApi(Handler handler) {
		this.handler = handler;
	}

	public String submit(String token, ArrayList<File> images, String url, String userName, String comments,
			String phone, String qq, String schoolCode, String schoolSuffix) {
		PostMethod post = new PostMethod(url);
		List<Part> parts = new ArrayList<Part>();
		String[][] fields = {{"apptoken", token}, {"userName", userName}, {"content", comments}, {"phone", phone},
				{"qq", qq}, {"schoolCode", schoolCode}, {"school", schoolSuffix}};
		try {
			for (String[] f : fields) {
				parts.add(new StringPart(f[0], f[1] == null ? "" : f[1], "UTF-8"));
			}
			for (File image : images) {
				parts.add(new FilePart("file", image));
			}
			post.setRequestEntity(new MultipartRequestEntity(parts.toArray(new Part[0]), post.getParams()));
			new HttpClient().executeMethod(post);
			return post.getResponseBodyAsString();
		} catch (Exception e) {
			handler.sendMessage(Message.obtain(handler, 11, "提交失败：" + e.getMessage()));
			return "";
		} finally {
			post.releaseConnection();
		}
	}
}
