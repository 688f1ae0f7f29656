/*
 * Collects the nr text of each yj child of the root into the SelectedReceivers object obtained
 * from getInstance, and returns that object.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.data.SelectedReceivers;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * 意见解析器
 *
 */
public class OpinionParser {

	public static SelectedReceivers parseOpinions(String source)throws DocumentException {

		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);

		Element rootElement = document.getRootElement();	
		
		SelectedReceivers receivers = SelectedReceivers.getInstance();
		// Cleared before filling, so the result holds only this document's entries, in document
		// order. If reading fails above, the object's earlier contents are left untouched because
		// this line is never reached.
		receivers.clearReceivers();

		for (Iterator i=rootElement.elementIterator("yj"); i.hasNext(); )	//yj
		{
			Element element = (Element) i.next();
			receivers.addReceiver(element.elementText("nr").toString());
		}
		return receivers;
	}
}
