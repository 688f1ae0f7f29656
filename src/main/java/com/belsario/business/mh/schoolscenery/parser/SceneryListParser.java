/*
 * Turns the getNewsList XML reply into a SceneryPage. The reader has external entities and
 * external DTD loading switched off, and any entity still resolved is read as empty text. The root
 * element's attributes give the totals, and each news child becomes one SceneryItem. A malformed
 * document throws DocumentException, and a missing or non-numeric attribute throws at parse time.
 */
package com.belsario.business.mh.schoolscenery.parser;

import com.belsario.business.mh.schoolscenery.model.SceneryItem;
import com.belsario.business.mh.schoolscenery.model.SceneryPage;
import com.belsario.core.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SceneryListParser {

	@SuppressWarnings("unchecked")
	public static SceneryPage parse(String xml) throws DocumentException {
		LogUtil.log("SchoolListParser", "xml ="+xml);
		SceneryPage page = new SceneryPage();
		List<SceneryItem> items = new ArrayList<SceneryItem>();
		SAXReader re = new SAXReader();
		// An unsupported feature is only logged, so parsing still goes ahead on parsers that
		// reject it.
		disableFeature(re, "http://xml.org/sax/features/external-general-entities");
		disableFeature(re, "http://xml.org/sax/features/external-parameter-entities");
		disableFeature(re, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
		// Every entity lookup returns empty input, so nothing outside the string is read.
		re.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// getBytes() uses the platform default charset.
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		Document doc = re.read(is);
		Element list = doc.getRootElement();

		// 取出list属性
		page.setTotal(Integer.parseInt(((Attribute) list.attributes().get(0)).getValue()));
		// The attributes are read by position, not by name: the first is total, the second is page
		// and the third is count, so reordering them in the XML changes the meaning.
		page.setPage(Integer.parseInt(((Attribute) list.attributes().get(1)).getValue()));
		page.setCount(Integer.parseInt(((Attribute) list.attributes().get(2)).getValue()));

		Iterator<Element> newsList = list.elementIterator("news");
		while (newsList.hasNext()) {
			SceneryItem item = new SceneryItem();

			Element newsItem = newsList.next();
			item.setTitle(newsItem.elementText("id"));
			item.setSubtitle(newsItem.elementText("timecreate"));
			item.setTitle10(newsItem.elementText("title"));
			item.setPicPath(newsItem.elementText("picPath"));
			// The blog path comes from the element spelled "blogopath".
			item.setBlogPath(newsItem.elementText("blogopath"));
			item.setAuthor(newsItem.elementText("author"));
			// Overwritten for each news element, so the page takes the catalog of the last one; if
			// there is no news element it stays null, and onListLoaded then ignores the page.
			page.setCatalog(newsItem.elementText("catalog"));

			items.add(item);
		}
		page.setItems(items);
		return page;
	}

	/**
	 * Switches a SAX feature off, logging instead of failing if the parser does not know it.
	 */
	private static void disableFeature(SAXReader reader, String feature) {
		try {
			reader.setFeature(feature, false);
		} catch (SAXException e) {
			LogUtil.log("SchoolListParser", "feature not supported: " + feature);
		}
	}

}
