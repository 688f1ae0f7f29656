package com.belsario.onecard.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付宝支付请求的公共参数，biz_content 为订单；sign 由服务器签名后填入
 */
public class CardDetail {
	@SerializedName("app_id")
	private String appId;
	private String method;
	private String timestamp;
	@SerializedName("biz_content")
	private PayOrder bizModel;
	private String charset;
	@SerializedName("notify_url")
	private String notifyUrl;
	private String version;
	@SerializedName("sign_type")
	private String signType;
	private String sign;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setBizModel(PayOrder bizModel) {
		this.bizModel = bizModel;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/** 待支付的参数（不含签名），biz_content 为订单的 JSON */
	public Map<String, String> getPayData() {
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("app_id", appId);
		data.put("biz_content", new Gson().toJson(bizModel));
		data.put("charset", charset);
		data.put("method", method);
		data.put("notify_url", notifyUrl);
		data.put("sign_type", signType);
		data.put("timestamp", timestamp);
		data.put("version", version);
		return data;
	}
}
