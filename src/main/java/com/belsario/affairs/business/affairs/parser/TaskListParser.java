/*
 * Parses a task list XML into a PagedList: each task child of the root becomes a MailDraft, and a
 * page child supplies the page size. The items are collected first and set on the PagedList at the
 * end, in document order.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.data.PagedList;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * 待办事宜列表解析器
 *
 */
public class TaskListParser {
	
	public static PagedList parseTaskList(String source)throws DocumentException {

		PagedList pagedMailDraftList = new PagedList();
		List<MailDraft> mailDrafts = new ArrayList<MailDraft>();
		
		SAXReader reader = new SAXReader();// DOM4J解析
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);
		Element rootElement = document.getRootElement();	

		for (Iterator i=rootElement.elementIterator("task"); i.hasNext(); )	//task
		{
			MailDraft mailDraft = new MailDraft();
			Element mailDraftElement = (Element) i.next();
			// id, title, time, qcr, lx and tablename go to the setters on these lines in that
			// pairing, such as time to setSender and qcr to setSendTime. Each child must be
			// present, or toString on the null text throws.
			mailDraft.setId(mailDraftElement.elementText("id").toString());			
			mailDraft.setSubject(mailDraftElement.elementText("title").toString());
			mailDraft.setSender(mailDraftElement.elementText("time").toString());
			mailDraft.setSendTime(mailDraftElement.elementText("qcr").toString());
			mailDraft.setContent(mailDraftElement.elementText("lx").toString());
			mailDraft.setMailType(mailDraftElement.elementText("tablename").toString());
			mailDrafts.add(mailDraft);
		}

		// Only the sum text is read. If several page elements appear, the last one wins, and with
		// none the page size is whatever PagedList starts with. A non-numeric sum throws
		// NumberFormatException.
		for (Iterator i=rootElement.elementIterator("page"); i.hasNext(); )	//page
		{
			Element element = (Element) i.next();
			pagedMailDraftList.setPageSize(Integer.parseInt(element.elementText("sum").toString()));
		}

		pagedMailDraftList.setItems(mailDrafts);
		return pagedMailDraftList;
	}
}
