package com.belsario.onecard.controller;

import com.belsario.onecard.model.CardDetail;
import com.common.json.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 支付订单：商户订单号与交给支付宝的订单串
 */
public class OrderController {

	/** 商户订单号：时间 + 3 位随机数 */
	public static String generateOrderNumber() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (100 + new Random().nextInt(900));
	}

	/** 订单串：支付参数（payData 的 JSON）逐项 URL 编码，末尾附服务器的签名 */
	@SuppressWarnings("unchecked")
	public static String createOrder(CardDetail card, String payData) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : ((Map<String, String>) new RequestSigner().fromJson(payData, Map.class)).entrySet()) {
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
			}
			sb.append("sign=").append(URLEncoder.encode(card.getSign(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
