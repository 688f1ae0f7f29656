/*
 * Parses an XML string and returns a KeyValue whose key is the root's code text and whose value is
 * its message text.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.core.codes.KeyValue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * 消息解析器
 * 
 */
public class ResultInfoParser {
	
	public static KeyValue parseResultInfo(String source)throws DocumentException {
		
		KeyValue result = new KeyValue();
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source
				.getBytes());
		Document document = reader.read(xmlInputStream);
		Element rootElement = document.getRootElement();	

		// Both children must exist, because elementText gives null for a missing one and toString
		// then throws.
		result.setKey(rootElement.elementText("code").toString());
		result.setValue(rootElement.elementText("message").toString());

		return result;
	}


}
