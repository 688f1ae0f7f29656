/*
 * Builds an AffairOption list from XML: a fixed leading entry, then one option per lclx child of
 * the root, in document order, with the id from lcid and the name from lcmc.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.data.AffairOption;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class FlowTypeParser {
	
	public static ArrayList<AffairOption> parseFlowTypes(String source)throws DocumentException {
		
		ArrayList<AffairOption> affairOptionList = new ArrayList<AffairOption>();
		
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);
		Element rootElement = document.getRootElement();	

		// The leading entry has an empty id and the name 全部类型, so the list is never empty even
		// when the XML has no lclx elements, and its size is the lclx count plus one.
		AffairOption option = new AffairOption();
		option.setId("");
		option.setName("全部类型");
		affairOptionList.add(option);
		
		for (Iterator i=rootElement.elementIterator("lclx"); i.hasNext(); )	//lclx
		{
			Element element = (Element) i.next();
			option = new AffairOption();
			// lcid and lcmc must both exist inside each lclx, or toString on the null text throws.
			option.setId(element.elementText("lcid").toString());
			option.setName(element.elementText("lcmc").toString());
			affairOptionList.add(option);
		}
		return affairOptionList;
	}

}
