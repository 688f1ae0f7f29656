package com.belsario.business.mh.login.parser;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

/**
 * 解析服务端返回的 ResultInfo：code 状态码与 message 提示
 */
public class ResultInfoParser {

	public static String getCode(String xml) {
		return text(xml, "code");
	}

	public static String getMessage(String xml) {
		return text(xml, "message");
	}

	private static String text(String xml, String name) {
		try {
			String value = DocumentHelper.parseText(xml).getRootElement().elementText(name);
			return value == null ? "" : value.trim();
		} catch (DocumentException e) {
			return "";// 不是xml
		}
	}
}
