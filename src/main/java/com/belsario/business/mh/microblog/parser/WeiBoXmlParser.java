/*
 * Reads the account-list XML from the web service into WeiBoAccount objects, one per WeiBoEntity
 * child of the root, with absent fields left null.
 */
package com.belsario.business.mh.microblog.parser;

import com.belsario.business.mh.microblog.model.WeiBoAccount;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/***
 * 解析xml数据
 * 
 */
public class WeiBoXmlParser {

	/**
	 * Each parse call replaces this shared list, and the list returned is that same object.
	 */
	static ArrayList<WeiBoAccount> entities = null;

	public static ArrayList<WeiBoAccount> parse(String inputStreamStr) throws DocumentException {
		entities = new ArrayList<WeiBoAccount>();

		SAXReader saxReader = new SAXReader();
		// If the reader does not support these features, the exception is ignored and parsing
		// continues with its default settings.
		try {
			// 不解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持时保持默认设置
		}
		Document document = saxReader.read(new ByteArrayInputStream(inputStreamStr.getBytes()));
		Element root = document.getRootElement();
		Iterator iter = root.elementIterator("WeiBoEntity");

		while (iter.hasNext()) {
			String wbbh = null;
			String wbmc = null;
			String description = null;
			String profile_image_url = null;
			String background = null;
			Element element = (Element) iter.next();
			// A path starting with "//" is searched from the document root, so each check passes
			// if any node in the document has that name; the value is then read from this entry's
			// own child.
			if (element.selectSingleNode("//wbbh") != null) {
				wbbh = element.elementText("wbbh");
			}
			if (element.selectSingleNode("//wbmc") != null) {
				wbmc = element.elementText("wbmc");
			}
			if (element.selectSingleNode("//profile_image_url") != null) {
				profile_image_url = element.elementText("profile_image_url");
			}
			if (element.selectSingleNode("//description") != null) {
				description = element.elementText("description");
			}
			if (element.selectSingleNode("//background") != null) {
				background = element.elementText("background");
			}
			WeiBoAccount account = new WeiBoAccount(wbbh, wbmc, description, profile_image_url, background);
			entities.add(account);
		}
		return entities;
	}

}
