/*
 * Reads the <type> children of the root into NoticeType objects, taking the code from <bh> and the
 * name from <mc>.
 */
package com.belsario.notice.business.notice.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import com.belsario.notice.business.notice.data.NoticeType;

/**
 * 通知公告类型的解析器
 */

public class NoticeTypeParser {
	/**
	 * XML Format: <type> <bh>01111</bh> <mc>人事处</mc> </type>
	 * 
	 * @param xml
	 * @return
	 */
	public static List<NoticeType> parseNoticeTypes(String xml) {
		SAXReader reader = null;
		Document document = null;
		InputStream in = null;

		List<NoticeType> types = new ArrayList<NoticeType>();
		reader = new SAXReader();
		NoticeParser.disableExternalEntities(reader);
		in = new ByteArrayInputStream(xml.getBytes());

		// Any exception, including malformed XML or a missing <bh> or <mc> whose null text reaches
		// toString, is printed and swallowed. Callers get the types parsed before the failure,
		// possibly an empty list, and never an exception.
		try {
			document = reader.read(in);
			Element root = document.getRootElement();
			Iterator it = root.elementIterator("type");

			while (it.hasNext()) {
				Element e = (Element) it.next();
				NoticeType type = new NoticeType();

				type.setCode(e.elementText("bh").toString());
				type.setName(e.elementText("mc").toString());
				types.add(type);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return types;
	}

}
