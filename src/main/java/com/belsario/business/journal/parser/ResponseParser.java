/*
 * Turns a server reply into a ServerResponse by copying the root element's code and message texts.
 * The reader's entity resolver supplies an empty source for any external entity.
 */
package com.belsario.business.journal.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.business.journal.model.ServerResponse;

public class ResponseParser {

	//解析结果
	public static ServerResponse parseResult(String xml) throws DocumentException{
		ServerResponse result = new ServerResponse();
		SAXReader saxReader = new SAXReader();
		// 不解析外部实体
		saxReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// Malformed XML throws DocumentException out of this method, and the caller must handle
		// it.
		Document doc = saxReader.read(new ByteArrayInputStream(xml.getBytes()));
		Element root = doc.getRootElement();
		// elementText returns null when the element is missing. getCode() can then be null, and
		// callers that call methods on it would throw.
		result.setCode(root.elementText("code"));
		result.setMessage(root.elementText("message"));
		return result;
	}
}
