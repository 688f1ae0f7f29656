package com.belsario.business.mh.affair.parser;

import com.belsario.core.codes.ApiResponse;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/*************************************************
描述：事务中心接口XML返回内容（code、message）解析类
**************************************************/
public class StatusParser {

	/*
	 * 事务中心接口XML返回内容（code、message）解析
	 */
	public static ApiResponse parseStatus(String body) throws DocumentException {
		// declaration
		SAXReader reader = new SAXReader();
		// resolve external entities to empty content
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(body.getBytes()));
		Element root = document.getRootElement();
		ApiResponse response = new ApiResponse();

		// read code & message
		response.setCode(root.elementText("code").toString());
		response.setMessage(root.elementText("message").toString());
		return response;
	}
}
