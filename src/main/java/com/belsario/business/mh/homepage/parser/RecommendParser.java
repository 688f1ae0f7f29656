/*
 * Parses a single recommendation-detail XML response into one Recommend, logging the raw text
 * first through LogUtil.
 */
package com.belsario.business.mh.homepage.parser;

import com.belsario.business.mh.homepage.model.Recommend;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.UrlUtils;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class RecommendParser {
	
	//推荐信息
	public static Recommend parseRecommend(String xml) throws DocumentException{
		LogUtil.log("RecommendParser", "xml =" +xml);
		Recommend recommend = new Recommend();
		
		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));// 获得dom4j的解析器
		Element root = document.getRootElement();
		
		// All MHRECOMMEND elements write into the same object, so the last one's values win. If
		// none exist, the returned Recommend has no fields set.
		for(Iterator<?> iter = root.elementIterator("MHRECOMMEND");iter.hasNext();)
		{
			Element itemnode = (Element) iter.next();
			// The inherited title and subtitle hold the id and creation time. The logo path is
			// resolved through UrlUtils before it is stored.
			recommend.setTitle(itemnode.elementText("ID"));  
			recommend.setSubtitle(itemnode.elementText("TIMECREATE"));
			recommend.setRecommendTitle(itemnode.elementText("TITLE"));
			recommend.setContent(itemnode.elementText("CONTENT"));
			recommend.setLogoPath(UrlUtils.resolveUrl(itemnode.elementText("LOGOPATH")));
			recommend.setDataSource(itemnode.elementText("DATASOURCE"));
		
		}
		
		
		return recommend;
		
	}
}
