/*
 * Parses a single news-detail XML response into one NewsItem, taking the id, time, headline,
 * content, source and logo from NEWS children of the root.
 */
package com.belsario.business.mh.homepage.parser;

import android.util.Log;

import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.core.util.UrlUtils;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class NewsInfoParser {
	
	//新闻信息
	public static NewsItem parseNewsInfo(String xml) throws DocumentException{
		Log.e("NewsInfoParser", "xml =" + xml);
		NewsItem newsInfo = new NewsItem();
		
		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		// Bytes here use the platform default charset, whereas HomePageNewsParser encodes the text
		// as UTF-8.
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));// 获得dom4j的解析器
		Element root = document.getRootElement();
		// Each NEWS element writes into the same item, so with several elements the last one's
		// values win. With none, the returned item has no fields set.
		for(Iterator<?> iter = root.elementIterator("NEWS");iter.hasNext();)
		{
			Element itemnode = (Element) iter.next();
			newsInfo.setTitle(itemnode.elementText("ID"));  
			newsInfo.setSubtitle(itemnode.elementText("TIMECREATE"));
			newsInfo.setNewsTitle(itemnode.elementText("TITLE"));
			newsInfo.setContent(itemnode.elementText("CONTENT"));
			newsInfo.setSource(itemnode.elementText("DATASOURCE"));
			newsInfo.setLogoPath(UrlUtils.resolveUrl(itemnode.elementText("LOGOPATH")));
		
		}
		
		return newsInfo;
		
	}
}
