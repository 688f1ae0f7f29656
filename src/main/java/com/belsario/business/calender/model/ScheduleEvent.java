/*
 * Represents one school term as returned by the term-week service: term, student and teacher start
 * and end dates, a count and a term code, all kept as raw strings. parseEvents builds one object
 * for each ScalendarEntity child of the response root. CalenderDataManager reads the term dates
 * and the code directly through the package-private fields.
 */
package com.belsario.business.calender.model;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ScheduleEvent {

	String xqStart; 	// 学期开始
	String xqEnd; 		// 学期结束

	String stuStart; 	// 学生
	String stuEnd;
	String teaStart; 	// 老师
	String teaEnd;
	String count;
	String code;

	public ScheduleEvent(String xqStart, String xqEnd, String stuStart,
			String stuEnd, String teaStart, String teaEnd, String count,
			String code) {
		this.xqStart = xqStart;
		this.xqEnd = xqEnd;
		this.stuStart = stuStart;
		this.stuEnd = stuEnd;
		this.teaStart = teaStart;
		this.teaEnd = teaEnd;
		this.count = count;
		this.code = code;
	}

	/**
	 * Returns null for an empty string and for any failure, including a null argument or malformed
	 * XML, so no partial list is returned; a root without ScalendarEntity children gives an empty
	 * list.
	 */
	public static ArrayList<ScheduleEvent> parseEvents(String xml) {
		ArrayList<ScheduleEvent> events = null;
		if ("".equals(xml)) {
			return events;
		} else {
			events = new ArrayList<ScheduleEvent>();
			try {
				SAXReader xmlReader = new SAXReader();
				// 不加载外部实体
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				Document schedlueInfoDoc = xmlReader
						.read(new ByteArrayInputStream(xml.getBytes()));

				Element root = schedlueInfoDoc.getRootElement();
				Iterator iterator = root.elementIterator("ScalendarEntity");
				while (iterator.hasNext()) {
					Element column = (Element) iterator.next();
					// 获取具体的节点值
					String XQstart = null;
					// The //xqstart path searches the whole document, not just this entry;
					// elementText then returns null when this entry lacks the child, so a missing
					// tag ends up as null either way.
					if ((Element) column.selectSingleNode("//xqstart") != null)
						XQstart = column.elementText("xqstart");

					String XQend = null;
					if ((Element) column.selectSingleNode("//xqend") != null)
						XQend = column.elementText("xqend");

					String STUstart = null;
					if ((Element) column.selectSingleNode("//stustart") != null)
						STUstart = column.elementText("stustart");

					String STUend = null;
					if ((Element) column.selectSingleNode("//stuend") != null)
						STUend = column.elementText("stuend");

					String TEAstart = null;
					if ((Element) column.selectSingleNode("//teastart") != null)
						TEAstart = column.elementText("teastart");

					String TEAend = null;
					if ((Element) column.selectSingleNode("//teaend") != null)
						TEAend = column.elementText("teaend");

					String count = null;
					if ((Element) column.selectSingleNode("//count") != null)
						count = column.elementText("count");

					String code = null;
					if ((Element) column.selectSingleNode("//code") != null)
						code = column.elementText("code");

					// The constructor takes its arguments in the order term, student, teacher,
					// count, code.
					ScheduleEvent event = new ScheduleEvent(XQstart, XQend,
							STUstart, STUend, TEAstart, TEAend, count, code);
					events.add(event);
				}
			} catch (Exception e) {
				e.printStackTrace();
				events = null;
			}
		}
		return events;
	}

	public String getXqStart() {
		return xqStart;
	}

	public void setXqStart(String xqStart) {
		this.xqStart = xqStart;
	}

	public String getXqEnd() {
		return xqEnd;
	}

	public void setXqEnd(String xqEnd) {
		this.xqEnd = xqEnd;
	}

	public String getStuStart() {
		return stuStart;
	}

	public void setStuStart(String stuStart) {
		this.stuStart = stuStart;
	}

	public String getStuEnd() {
		return stuEnd;
	}

	public void setStuEnd(String stuEnd) {
		this.stuEnd = stuEnd;
	}

	public String getTeaStart() {
		return teaStart;
	}

	public void setTeaStart(String teaStart) {
		this.teaStart = teaStart;
	}

	public String getTeaEnd() {
		return teaEnd;
	}

	public void setTeaEnd(String teaEnd) {
		this.teaEnd = teaEnd;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
