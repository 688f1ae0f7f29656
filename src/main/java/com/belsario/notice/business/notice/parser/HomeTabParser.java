/*
 * Parses the tab-list XML into HomePageTab beans in document order. Each <tabname> child of the
 * root becomes one tab, holding the text of its <type>, <name> and <status> children.
 */
package com.belsario.notice.business.notice.parser;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import com.belsario.notice.business.notice.data.HomePageTab;

/**
 * 消息中心tab的解析器
 */
public class HomeTabParser {
	public static List<HomePageTab> parseHomeTabs(String xml)
			throws DocumentException {
		// The whole input string is written to the log at error level before any parsing.
		Log.e("getHomePageTypeList", "xml =" + xml);
		SAXReader reader = null;
		Document document = null;
		InputStream in = null;
		List<HomePageTab> result = new ArrayList<HomePageTab>();
		reader = new SAXReader();
		// This runs before reader.read so that the entity settings apply to this parse.
		NoticeParser.disableExternalEntities(reader);
		in = new ByteArrayInputStream(xml.getBytes());
		document = reader.read(in);
		Element root = document.getRootElement();
		Iterator it = root.elementIterator("tabname");
		while (it.hasNext()) {
			HomePageTab h = new HomePageTab();
			Element e = (Element) it.next();
			// A missing child makes elementText return null, so type or status is then stored as
			// null.
			h.setType(e.elementText("type"));
			h.setName(e.elementText("name"));
			h.setStatus(e.elementText("status"));
			result.add(h);
		}
		return result;
	}
}
