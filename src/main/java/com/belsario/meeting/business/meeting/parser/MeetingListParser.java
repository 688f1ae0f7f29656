/*
 * Turns a list response XML string into a MeetingList. Each conference element under the root
 * becomes a MeetingInfo holding id, title11 and time, and each page element supplies type and sum.
 * The meetings are attached only at the end, and currentPage is never set here, so it stays 0.
 */
package com.belsario.meeting.business.meeting.parser;

import com.belsario.meeting.business.meeting.model.MeetingInfo;
import com.belsario.meeting.business.meeting.model.MeetingList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 解析会议列表
 * 
 */
public class MeetingListParser {
	/**
	 * 解析会议文档
	 * 
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	@SuppressWarnings("unchecked")
	public static MeetingList parse(String xml) throws DocumentException {
		MeetingList newsList = new MeetingList();
		List<MeetingInfo> newsArray = new ArrayList<MeetingInfo>();
		SAXReader reader = new SAXReader();
		try {
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持时保持默认设置
		}
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));
		Element root = document.getRootElement();
		Iterator<Element> it = root.elementIterator("conference");
		while(it.hasNext()) {
			MeetingInfo newsInfo = new MeetingInfo();
			Element e = (Element) it.next();
			// id goes through setTitle, which MeetingInfo maps onto its id field. All three
			// children must be present, or toString on a null elementText throws.
			newsInfo.setTitle(e.elementText("id").toString());
			newsInfo.setTitle11(e.elementText("title").toString());
			newsInfo.setTime(e.elementText("time").toString());
			newsArray.add(newsInfo);
		}
		Iterator<Element> it_total = root.elementIterator("page");
		// When there are several page elements, the last one's type and sum win.
		while(it_total.hasNext()) {
			Element e = (Element) it_total.next();
			newsList.setType(e.elementText("type").toString());
			newsList.setTotal(e.elementText("sum").toString());
		}
		newsList.setMeetings(newsArray);
		return newsList;
	}

}
