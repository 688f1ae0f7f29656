/*
 * Turns the business-type reply into an AppTypeInfo using dom4j, with external entities resolved
 * to empty input. Each AppType element overwrites the name and login entry. Bottom entries from
 * ModuleType elements are collected only when the final name is mh.
 */
package com.belsario.business.loading.parser;

import com.belsario.business.loading.model.AppTypeInfo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * 功能：获取要进入的业务以及需要加载的页面
 */
public class AppTypeXmlParser {

	/**
	 * @param xml 服务端返回的xml字符串消息
	 * @throws DocumentException 
	 * 功能：解析服务端返回的xml字符串消息，并返回AppTypeInfo对象
	 */
	public static AppTypeInfo parse(String xml) throws DocumentException {
		AppTypeInfo apptype = new AppTypeInfo();
		
		SAXReader reader = new SAXReader();
		// Every external entity resolves to an empty stream, so nothing referenced by the reply is
		// fetched.
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		// Bytes use the platform default charset; malformed XML throws DocumentException, which
		// AppTypeTask reports as a failure.
		Document doc = reader.read(new ByteArrayInputStream(xml.getBytes()));
		Element root = doc.getRootElement();
		
		String appName = "";
		for(Iterator<?> it = root.elementIterator("AppType"); it.hasNext();) {
			Element item = (Element) it.next();
			// Only the last AppType element counts, because later ones overwrite both fields and
			// the appName checked below.
			appName = item.elementText("AppName").toString();
			apptype.setAppName(item.elementText("AppName"));
			apptype.setLoginTypeName(item.elementText("LoginTypeName"));
		}
		// For example, a reply whose AppName is jw keeps all five bottom lists empty even if
		// ModuleType elements are present.
		if("mh".equals(appName)){
			for (Iterator<?> it = root.elementIterator("ModuleType"); it.hasNext();) {
				Element item = (Element) it.next();
				apptype.addBottomTypeId(item.elementText("BottomTypeID"));
				apptype.addBottomTypeName(item.elementText("BottomTypeName"));
				apptype.addBottomTypeAddress(item.elementText("BottomTypeAddress"));
				apptype.addBottomTypeLogo(item.elementText("BottomTypeLogo"));
				apptype.addBottomTypeUrl(item.elementText("BottomTypeUrl"));
			}
		}
		
		return apptype;
	}
	
}
