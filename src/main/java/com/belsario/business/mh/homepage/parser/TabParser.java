/*
 * Builds the home-page tab list from XML: each tabname child of the root becomes a HomeTab. Its
 * type code is chosen from its type text or, failing that, its id, and its inherited title holds
 * the catalog.
 */
package com.belsario.business.mh.homepage.parser;

import android.util.Log;

import com.belsario.business.mh.homepage.model.HomeTab;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class TabParser {
	/**
	 * 获取首页Tablist //获取首页类型列表
	 */
	public static List<HomeTab> parseTabs(String xml) throws DocumentException{
		Log.e("getHomePageTypeList", "xml =" + xml);
		List<HomeTab> list = new ArrayList<HomeTab>();

		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));// 获得dom4j的解析器
		Element root = document.getRootElement();
		
		for(Iterator<?> iter = root.elementIterator("tabname");iter.hasNext();){
			HomeTab item = new HomeTab();
			Element itemnode = (Element) iter.next();
			// The display type is checked before the id: TELETEXT_SHOW, IMAGE_SHOW and DETAIL_SHOW
			// map to 0, 1 and 2, then id 306 and id 302 map to 3 and 4. So a tab with type
			// IMAGE_SHOW and id 306 gets 1.
			if("TELETEXT_SHOW".equals(itemnode.elementText("type"))){ //文本
				item.setType("0");
				item.setTitle(itemnode.elementText("catalog"));
				item.setName(itemnode.elementText("name"));
			} else if("IMAGE_SHOW".equals(itemnode.elementText("type"))){ //图文
				item.setType("1");
				item.setTitle(itemnode.elementText("catalog"));
				item.setName(itemnode.elementText("name"));
			} else if("DETAIL_SHOW".equals(itemnode.elementText("type"))){//详细
				item.setType("2");
				item.setTitle(itemnode.elementText("catalog"));
				item.setName(itemnode.elementText("name"));
			}else if("306".equals(itemnode.elementText("id"))){
				item.setType("3");
				item.setTitle(itemnode.elementText("catalog"));
				item.setName(itemnode.elementText("name"));
			}else if("302".equals(itemnode.elementText("id"))){
				item.setType("4");
				item.setTitle(itemnode.elementText("catalog"));
				item.setName(itemnode.elementText("name"));
			}
					
			// A tab that matches no branch is still added, with its type, title and name left
			// unset.
			list.add(item);
		}
		return list;
	}
}
