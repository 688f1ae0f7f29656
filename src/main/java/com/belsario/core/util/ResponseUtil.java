package com.belsario.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务返回出错时给用户的提示，及解析异常的记录
 */
public final class ResponseUtil {

	public static final String MSG_TIMEOUT = "网络连接超时!";
	public static final String MSG_NO_RESPONSE = "服务器无响应!";
	public static final String MSG_TOKEN = "您的安全令牌已过期，请重新登录";
	public static final String MSG_PARSE = "数据解析错误!";

	private static final Pattern ERROR_MSG = Pattern.compile("<error>[\\s\\S]*?<msg>([\\s\\S]*?)</msg>");

	private ResponseUtil() {
	}

	/**
	 * @param result 服务返回内容
	 * @param isError 连接出错（超时或返回无法解析）
	 */
	public static String getErrorMessage(String result, boolean isError) {
		if (result == null) {
			return isError ? MSG_TIMEOUT : MSG_NO_RESPONSE;
		}
		String r = result.trim();
		if (r.startsWith("app_token") && r.endsWith("error")) {
			return MSG_TOKEN;
		}
		Matcher m = ERROR_MSG.matcher(r);
		if (m.find() && m.group(1).trim().length() > 0) {
			return m.group(1).trim();
		}
		return MSG_PARSE;
	}

	public static String getErrorInfo(String result, boolean isError) {
		return getErrorMessage(result, isError);
	}

	public static String buildMessage(String result, boolean isError) {
		return getErrorMessage(result, isError);
	}

	public static String parseResponse(String result, boolean isError) {
		return getErrorMessage(result, isError);
	}

	public static String processResponse(String result, boolean isError) {
		return getErrorMessage(result, isError);
	}

	public static String resolveResponse(String result, boolean isError) {
		return getErrorMessage(result, isError);
	}

	public static String handleResponse(String result, boolean isError) {
		return getErrorMessage(result, isError);
	}

	/** 记录解析等异常，source 为出错的请求或页面 */
	public static void handleException(Exception e, Object source) {
		LogUtil.error(source == null ? "ResponseUtil" : source.getClass().getSimpleName(), String.valueOf(e));
	}

	public static void handleError(Exception e, Object source) {
		handleException(e, source);
	}
}
