/*
 * Extracts a news link from a reply XML string by reading the url child of the root's news
 * elements. Malformed input is thrown as DocumentException.
 */
package com.belsario.business.mh.appcenter.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class NewsParser {

	// 获取新闻链接
	public static String parseNewsUrl(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document docment = reader.read(new ByteArrayInputStream(xml.getBytes()));
		Element root = docment.getRootElement();
		
		Iterator<?> it = root.elementIterator("news");
		String url = null;
		while (it.hasNext()) {
			Element item_item = (Element) it.next(); 
			// Each pass overwrites url, so the last news element wins; for two entries holding a
			// and b, the result is b. The //url test spans the whole document. With no news
			// element, the result stays null.
			url = item_item.selectSingleNode("//url")!=null?item_item.elementText("url"):null;
		}
		return url;
	}
}
