/*
 * Parses a reply into MailInfo objects, one per lx child of the root, then attaches the task list
 * and the sfqyqm value to the first of them. The three passes over the root run in order, and the
 * later two depend on the first having produced at least one MailInfo.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.data.MailInfo;
import com.belsario.affairs.business.affairs.data.OptionItem;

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

public class NextNodeParser {
	
	public static List<MailInfo> parseNextNodes(String source) throws DocumentException {
		
		List<MailInfo> mailInfos = new ArrayList<MailInfo>();
		
		ArrayList<OptionItem> optionItems = new ArrayList<OptionItem>();
		
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);

		Element rootElement = document.getRootElement();	

		for (Iterator i=rootElement.elementIterator("lx"); i.hasNext(); )	//lx
		{			
			MailInfo mailInfo = new MailInfo();
			Element mailInfoElement = (Element) i.next();
			// Seven child texts are copied for each lx: nextid, nextname, sfdx, hjlx,
			// operatortype, yhm and xm, each to the setter on its line. All of them must be
			// present.
			mailInfo.setSubject(mailInfoElement.elementText("nextid").toString());			
			mailInfo.setSender(mailInfoElement.elementText("nextname").toString());
			mailInfo.setSendTime(mailInfoElement.elementText("sfdx").toString());
			mailInfo.setStatus(mailInfoElement.elementText("hjlx").toString());
			mailInfo.setRemark(mailInfoElement.elementText("operatortype").toString());
			mailInfo.setImportance(mailInfoElement.elementText("yhm").toString());
			mailInfo.setCategory(mailInfoElement.elementText("xm").toString());
			mailInfos.add(mailInfo);
		}
		
		// tasks must be a direct child of the root, or the iterator call on the null result
		// throws.
		Element rootElements=rootElement.element("tasks");
		for (Iterator i=rootElements.elementIterator("task"); i.hasNext(); )	//taskCode
		{
			Element element = (Element) i.next();
			String id = element.elementText("taskCode").toString();
			String name = element.elementText("taskCodeDec").toString();			
			// OptionItem takes the name (taskCodeDec) first, then the id (taskCode).
			optionItems.add(new OptionItem(name, id));
		}

		// Needs at least one lx element, because with none get(0) throws
		// IndexOutOfBoundsException. Only the first MailInfo gets the task list.
		mailInfos.get(0).setReceiverList(optionItems);
		
		String sfqyqm ="";
		// If several sfqyqmValue elements appear, the last one's text wins. With none, the folder
		// id is set to the empty string assigned above.
		for (Iterator i=rootElement.elementIterator("sfqyqmValue"); i.hasNext(); )	//sfqyqm
		{			
			MailInfo element = mailInfos.get(0);
			Element mailInfoElement = (Element) i.next();
			sfqyqm = mailInfoElement.elementText("sfqyqm").toString();
		}	

		mailInfos.get(0).setFolderId(sfqyqm);
		
		return mailInfos;
	}

}
