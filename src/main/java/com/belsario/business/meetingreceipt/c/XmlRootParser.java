/*
 * Reads an XML string into a dom4j document, resolving external entities to empty input, and
 * touches its root element. Malformed input surfaces as DocumentException; otherwise the method
 * returns null.
 */
package com.belsario.business.meetingreceipt.c;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlRootParser {
	public static String parseRoot(String xmlString)throws DocumentException {
		SAXReader reader = new SAXReader();
		// external entities are never loaded
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
        Document document = reader.read(new ByteArrayInputStream(xmlString.getBytes()));  
        document.getRootElement();
		return null;
	}
}
