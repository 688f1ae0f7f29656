/*
 * Turns a reply XML string into AppInfo records, one for each ywinfo child of the root. The xtid,
 * xtbm and xtmc child texts are copied into appName, appUrl and processedValue. Parse errors reach
 * the caller as DocumentException.
 */
package com.belsario.business.mh.appcenter.parser;

import android.util.Log;

import com.belsario.business.mh.appcenter.model.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 解析首页类型列表
 *
 */
public class HomePageTypeParser {
	 /**
	  * The whole input is logged at error level before parsing. A null xml throws
	  * NullPointerException at getBytes.
	  */
	 public static List<AppInfo> parseHomePageTypes(String xml) throws DocumentException {
	 		 Log.e("getHomePageTypeList", "xml ="+ xml); 
             List<AppInfo> list = new ArrayList<AppInfo>();
             SAXReader saxReader = new SAXReader();
             // 不加载外部实体
             saxReader.setEntityResolver(new EntityResolver() {
            	 @Override
            	 public InputSource resolveEntity(String publicId, String systemId) {
            		 return new InputSource(new StringReader(""));
            	 }
             });
             // getBytes uses the platform default charset, so non-ASCII text decodes correctly
             // only when that charset matches the XML's declared encoding.
             InputStream in = new ByteArrayInputStream(xml.getBytes());
             Document doc = saxReader.read(in);
             Element root = doc.getRootElement();
             Iterator it = root.elementIterator("ywinfo");
             while(it.hasNext()){
            	 AppInfo info = new AppInfo();
            	 Element element = (Element) it.next();
            	 // elementText returns null for a missing child, so absent fields stay null
            	 // instead of failing.
            	 info.setAppName(element.elementText("xtid"));
            	 info.setAppUrl(element.elementText("xtbm"));
            	 info.setProcessedValue(element.elementText("xtmc"));
            	 list.add(info);
             }
             return list;
     }
}
