/*
 * Turns a news-list XML response into a NewsPage: paging numbers come from the root element's
 * attributes, and each news child becomes a NewsItem. Malformed XML raises DocumentException, and
 * a non-numeric paging attribute raises NumberFormatException.
 */
package com.belsario.business.mh.homepage.parser;

import android.util.Log;

import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.business.mh.homepage.model.NewsPage;
import com.belsario.core.util.UrlUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class HomePageNewsParser {
	public static NewsPage parseHomePageNews(String xml) throws DocumentException{
		
		NewsPage newspage = new NewsPage();
		try {
			Log.e("HomePageNewsParser", "xml =" + xml);
			List<NewsItem> items = new ArrayList<NewsItem>();

			SAXReader reader = new SAXReader();
			// Every external entity or DTD reference resolves to empty input, so the reader loads
			// nothing outside the given text.
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Document document = reader.read(new ByteArrayInputStream(xml.getBytes("UTF-8")));// 获得dom4j的解析器
			// The root's attributes are read by position, not by name. The first gives the page
			// count, the second the current page and the third the total, so the root must list
			// them in that order.
			Element root = document.getRootElement();

			//这里将属性取出来。
			newspage.setPageCount(Integer.parseInt(((Attribute) root.attributes().get(0)).getValue()));
			newspage.setCurrentPage(Integer.parseInt(((Attribute) root.attributes().get(1)).getValue()));
			newspage.setTotal(Integer.parseInt(((Attribute) root.attributes().get(2)).getValue()));
			
			for(Iterator<?> iter = root.elementIterator("news");iter.hasNext();){
				NewsItem item = new NewsItem();
				
				Element itemnode = (Element) iter.next();
				// The item's inherited title holds the news id and its subtitle the creation time.
				// The logo path is resolved through UrlUtils before it is stored.
				item.setTitle(itemnode.elementText("id"));  
				item.setSubtitle(itemnode.elementText("timecreate"));
				item.setNewsTitle(itemnode.elementText("title"));
				item.setLogoPath(UrlUtils.resolveUrl(itemnode.elementText("logopath")));
				item.setIntroduce(itemnode.elementText("introduce"));
				item.setUrl(itemnode.elementText("url"));
				items.add(item);
			}
			newspage.setItems(items);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newspage;
	}
}
