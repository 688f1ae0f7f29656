/*
 * Turns a detail response XML string into one MeetingInfo by reading the children of each
 * conference element under the root. With several conference elements, each overwrites the fields,
 * so the last one wins. With none, the result keeps its empty defaults.
 */
package com.belsario.meeting.business.meeting.parser;

import com.belsario.meeting.business.meeting.model.MeetingInfo;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 解析会议详细
 * 
 */
public class MeetingDetailParser {
	/**
	 * 解析会议文档
	 * 
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	@SuppressWarnings("unchecked")
	public static MeetingInfo parse(String xml) throws DocumentException {
		MeetingInfo mInfo = new MeetingInfo();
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
			Element e = (Element) it.next();
			mInfo.setTitle11(e.elementText("zt").toString());
			mInfo.setContent(e.elementText("cjry").toString());
			mInfo.setTime(e.elementText("time").toString());
			// A missing or empty hydd leaves place at its empty default. zt, cjry, time and zw
			// must be present, because elementText returns null for an absent child and calling
			// toString on that throws.
			if(!"".equals(e.elementText("hydd"))&&e.elementText("hydd")!= null){
				mInfo.setPlace(e.elementText("hydd").toString());
			}
			mInfo.setAttendees(e.elementText("zw").toString());
		}
		return mInfo;
	}
}
