/*
 * Reads the code and message children of an XML root into a new ApiResponse, with every external
 * entity resolved to empty input.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.core.codes.ApiResponse;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class StatusParser {

	public static ApiResponse parseStatus(String source)throws DocumentException {

		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);

		Element rootElement = document.getRootElement();	

		ApiResponse response = new ApiResponse();
		// Extra root children are ignored, but code and message are both required: a missing one
		// gives null from elementText and toString throws.
		response.setCode(rootElement.elementText("code").toString());
		response.setMessage(rootElement.elementText("message").toString());

		return response;
	}

}
