/*
 * Reads single text fields (email, telephone, code, message) out of an XML reply string with
 * dom4j. Each method builds a fresh reader through createReader and parses the string's bytes. It
 * returns an empty string when the field is not found or a DocumentException is thrown.
 */
package com.belsario.business.mh.more.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class SafeParser {
	
	public static String getEmail(String xmlStr){
		String email = "";
		SAXReader reader;
		try {
			reader = createReader();
			// getBytes uses the platform default charset to turn the string into bytes before
			// parsing.
			Document document = reader.read(new ByteArrayInputStream(
					xmlStr.getBytes()));
			Element root = document.getRootElement();
			//查找email字段
			Element element = (Element) root.selectSingleNode("//email");
			if (element != null) {
				email = root.elementText("email");
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		return email;
	}
	
	public static String getPhone(String xmlStr){
		String phone = "";
		SAXReader reader;
		try {
			reader = createReader();
			Document document = reader.read(new ByteArrayInputStream(
					xmlStr.getBytes()));
			Element root = document.getRootElement();
			//查找telephone字段
			Element element = (Element) root.selectSingleNode("//telephone");
			if (element != null) {
				phone = root.elementText("telephone");
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		return phone;
	}
	
	/** 状态码（code字段） */
	public static String getCode(String xmlStr){
		try {
			Element element = (Element) createReader().read(new ByteArrayInputStream(xmlStr.getBytes())).getRootElement().selectSingleNode("//code");
			// Unlike the other getters, this one takes the text of the matched node itself, so a
			// nested code element is read, and its surrounding whitespace is trimmed.
			return element == null ? "" : element.getTextTrim();
		} catch (DocumentException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getHintMsg(String xmlStr){
		String msgStr = "";
		SAXReader reader;
		try {
			reader = createReader();
			Document document = reader.read(new ByteArrayInputStream(
					xmlStr.getBytes()));
			Element root = document.getRootElement();
			//查找message字段
			Element element = (Element) root.selectSingleNode("//message");
			if (element != null) {
				msgStr = root.elementText("message");
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		return msgStr;
	}

	// 外部实体一律解析为空内容，不读取外部资源
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity or DTD resolves to empty input, so parsing reads no
				// outside resource.
				return new InputSource(new StringReader(""));
			}
		});
		return reader;
	}
}
