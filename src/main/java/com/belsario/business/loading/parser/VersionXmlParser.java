/*
 * Parses a version check reply into a VersionInfo using dom4j, resolving external entities to
 * empty input. Fields come from each VERSION child of the root. With several, the last overwrites
 * the rest; with none, the VersionInfo keeps null fields and status 0.
 */
package com.belsario.business.loading.parser;

import com.belsario.business.loading.model.VersionInfo;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

/**
 * 功能：校验版本时返回的工具
 */
public class VersionXmlParser {

	/**
	 * @param xml
	 * @throws DocumentException 
	 * 功能：解析校验的版本信息
	 */
	public static VersionInfo parse(String xml) throws DocumentException {
		VersionInfo version = new VersionInfo();
		
		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document doc = reader.read(new ByteArrayInputStream(xml.getBytes()));
		Element root = doc.getRootElement();
		
		for (Iterator<?> it = root.elementIterator("VERSION"); it.hasNext();) {
			Element item = (Element) it.next();
			version.setCompanyTag(item.elementText("COMPANYTAG"));
			version.setProductType(item.elementText("PRODUCTTYPE"));
			version.setVersionType(item.elementText("VERSIONTYPE"));
			version.setUniversity(item.elementText("UNIVERSITY"));
			// The three parts are combined into one string; for example, V1 3, V2 2 and V3 1 give
			// V3.2.1.
			version.setVersion(item.elementText("V1"), item.elementText("V2"), item.elementText("V3"));
			version.setPrompt(item.elementText("PROMPT"));
			// The text is converted to an int by VersionInfo.setStatus.
			version.setStatus(item.elementText("STATUS"));
			version.setUrl(item.elementText("URL"));
			version.setTagUpdate(item.elementText("TAGUPDATE"));
		}
		
		return version;
	}
	
}
