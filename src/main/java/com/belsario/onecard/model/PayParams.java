package com.belsario.onecard.model;

import java.util.Map;

/**
 * 支付宝同步返回的支付结果（result 字段的 JSON）
 */
public class PayParams {
	public Map<String, String> alipay_trade_app_pay_response;
	public String sign;
	public String sign_type;
}
