/*
 * Finds the catalog text of the tabname element whose type child is DETAIL_SHOW in a reply XML
 * string. It returns null when none matches and throws DocumentException on malformed input.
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

public class TabParser {

	// 获取type为DETAIL_SHOW的节点的catalog
	public static String parseDetailCatalog(String xml) throws DocumentException {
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
		
		Iterator<?> it = root.elementIterator("tabname");
		String catalog = null;
		while (it.hasNext()) {
			Element item_item = (Element) it.next(); 
			if("DETAIL_SHOW".equals((item_item.elementText("type")))){ //查找type为DETAIL_SHOW的节点
				// Later matches overwrite earlier ones, so the last DETAIL_SHOW tab wins. The
				// //catalog test looks across the whole document, so a matching tab without its
				// own catalog yields null.
				catalog = item_item.selectSingleNode("//catalog")!=null?item_item.elementText("catalog"):null;
			}
		}
		return catalog;
	}
}
