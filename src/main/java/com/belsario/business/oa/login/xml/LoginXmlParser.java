package com.belsario.business.oa.login.xml;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LoginXmlParser {
	public static String parseErrorMessage(String responseXml)
			throws DocumentException {
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(responseXml
				.getBytes()));
		Element root = document.getRootElement();
		if (root.elementText("code").toString().equals("201")) {
			return root.elementText("message").toString();
		} else {
			return "";
		}

	}
}
