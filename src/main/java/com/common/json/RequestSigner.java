package com.common.json;

import com.google.gson.Gson;

/**
 * 请求数据的 JSON 编码与解码（com.common.sign / com.common.request 的同名类即本类）
 */
public class RequestSigner {

	private final Gson gson = new Gson();

	public String toJson(Object data) {
		return gson.toJson(data);
	}

	/** 把请求数据编成提交用的 JSON 串 */
	public String sign(Object data) {
		return toJson(data);
	}

	public <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
