/*
 * Turns a recommendation-list XML response into a list of Recommend objects, one per MHRECOMMEND
 * child of the root, in document order. An empty list comes back when there are none.
 */
package com.belsario.business.mh.homepage.parser;

import com.belsario.business.mh.homepage.model.Recommend;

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

public class RecommendListParser {
	//推荐信息列表
	public static List<Recommend> parseRecommendList(String xml) throws DocumentException{
		
		List<Recommend> list = new ArrayList<Recommend>();

		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));// 获得dom4j的解析器
		Element root = document.getRootElement();
		
		for(Iterator<?> iter = root.elementIterator("MHRECOMMEND");iter.hasNext();)
		{
			Recommend item = new Recommend();
			Element itemnode = (Element) iter.next();
			// The id goes into the inherited title field.
			item.setTitle(itemnode.elementText("ID"));
			item.setLinkId(itemnode.elementText("LINKID"));
			item.setRecommendTitle(itemnode.elementText("TITLE"));
			item.setLinkUrl(itemnode.elementText("LINKURL"));
			item.setType(itemnode.elementText("TYPE"));
			// The logo path is stored as it appears, without the UrlUtils.resolveUrl step that
			// RecommendParser applies.
			item.setLogoPath(itemnode.elementText("LOGOPATH"));
			list.add(item);
		}
		
		return list;
		
	}
}
