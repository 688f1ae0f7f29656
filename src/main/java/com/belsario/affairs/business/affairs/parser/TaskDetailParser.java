/*
 * Builds one MailDraft from XML. Its fields come from task children, and its attachment list is
 * the info entries sorted by numeric xh, followed by the fjinfo entries in document order. The
 * sort runs before the fjinfo entries are appended, so only info entries are ordered and fjinfo
 * entries always come last.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.data.AttachmentInfo;
import com.belsario.affairs.business.affairs.data.MailDraft;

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

public class TaskDetailParser {

	@SuppressWarnings("unchecked")
	public static MailDraft parseTaskDetail(String source)throws DocumentException 
	{

		List<AttachmentInfo> attachmentInfoList = new ArrayList<AttachmentInfo>();
		MailDraft mailDraft=new MailDraft();
		
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);

		Element rootElement = document.getRootElement();
		// Every task element writes into the same MailDraft, so when there are several, the last
		// one's values remain.
		for (Iterator<Element> i=rootElement.elementIterator("task"); i.hasNext(); )	//task
		{
			Element mailTaskElement = i.next();
			mailDraft.setId(mailTaskElement.elementText("id").toString());			
			mailDraft.setPriority(mailTaskElement.elementText("zid").toString());
			mailDraft.setMailId(mailTaskElement.elementText("ftfs").toString());
			mailDraft.setFolder(mailTaskElement.elementText("ftzd").toString());
			mailDraft.setMailType(mailTaskElement.elementText("tablename").toString());
		}
		
		AttachmentInfo attachInfo=null;

		for (Iterator<Element> i= rootElement.elementIterator("info"); i.hasNext(); )	//info
		{
			attachInfo=new AttachmentInfo();
			Element mailInfoElement = i.next();
			// Each info maps xh, coloum, coloumName and coloumValue to id, kind, name and path,
			// and all four must be present.
			attachInfo.setAttachId(mailInfoElement.elementText("xh").toString());
			attachInfo.setAttachKind(mailInfoElement.elementText("coloum").toString());
			attachInfo.setAttachName(mailInfoElement.elementText("coloumName").toString());
			attachInfo.setAttachPath(mailInfoElement.elementText("coloumValue").toString());
			
			attachmentInfoList.add(attachInfo);	
		}
		
		AttachmentInfo swap=new AttachmentInfo();
		// Bubble sort ascending on Integer.parseInt of each attachId, where the strict > keeps
		// equal ids in their original order. Example: ids 3,1,2 become 1,3,2 and then 1,2,3 within
		// the first pass. Any non-numeric xh makes parseInt throw NumberFormatException, and lists
		// of zero or one entry skip the loop.
		for(int i=0;i<attachmentInfoList.size()-1;i++)
		{
			for(int j=0;j<attachmentInfoList.size()-i-1;j++)
			{
				if(Integer.parseInt(attachmentInfoList.get(j).getAttachId())>Integer.parseInt(attachmentInfoList.get(j+1).getAttachId()))
				{
					swap=attachmentInfoList.get(j);
					attachmentInfoList.set(j, attachmentInfoList.get(j+1));
					attachmentInfoList.set(j+1, swap);					
				}
			}
		}
		
		for (Iterator<Element> i= rootElement.elementIterator("fjinfo"); i.hasNext(); )	//fjinfo
		{
			attachInfo=new AttachmentInfo();
			Element mailInfoElement = i.next();
			// fjinfo entries get the fixed kind fjinfo and map id, name and size to name, path and
			// remark. They set no attachId.
			attachInfo.setAttachKind("fjinfo");
			attachInfo.setAttachName(mailInfoElement.elementText("id").toString());
			attachInfo.setAttachPath(mailInfoElement.elementText("name").toString());
			attachInfo.setAttachRemark(mailInfoElement.elementText("size").toString());
			attachmentInfoList.add(attachInfo);	
		}
		
		mailDraft.setAttachments(attachmentInfoList);
		
		return mailDraft;
	}

}
