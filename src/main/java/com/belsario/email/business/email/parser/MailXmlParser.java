package com.belsario.email.business.email.parser;

import com.belsario.email.business.email.entity.EmailListHolder;
import com.belsario.email.business.email.entity.MailItem;
import com.belsario.email.business.email.model.ContactNode;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 邮件服务返回的XML解析
 */
public class MailXmlParser {

	private static Element root(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new org.xml.sax.InputSource(new StringReader("")));
		Document doc = reader.read(new StringReader(xml));
		return doc.getRootElement();
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String[] split(String s) {
		return s == null || s.trim().equals("") ? new String[0] : s.split(",");
	}

	/** 邮件列表：mails/yjlx,page,pagecount 与 mail/yjid,sffj,sfyd,fjr,fssj,zt */
	public static EmailListHolder parse(String xml) throws DocumentException {
		Element root = root(xml);
		EmailListHolder list = new EmailListHolder();
		list.setMailType(num(root.elementTextTrim("yjlx")));
		list.setPage(num(root.elementTextTrim("page")));
		list.setPageCount(num(root.elementTextTrim("pagecount")));
		for (Object o : root.elements("mail")) {
			Element e = (Element) o;
			MailItem m = new MailItem();
			m.setId(e.elementTextTrim("yjid"));
			m.setAttachmentFlag(num(e.elementTextTrim("sffj")));
			m.setReadState(num(e.elementTextTrim("sfyd")));
			m.setSender(e.elementTextTrim("fjr"));
			m.setDate(e.elementTextTrim("fssj"));
			m.setSubject(e.elementTextTrim("zt"));
			list.getMails().add(m);
		}
		return list;
	}

	/** 邮件详情：mail/yjid,zt,fjrid,fjr,fssj,sjsj,nr,sjrid,sjr,csrid,csr 与 fj/fjid,fjmc,fjdx */
	public static MailItem parseMail(String xml) throws DocumentException {
		Element e = root(xml);
		MailItem m = new MailItem();
		m.setId(e.elementTextTrim("yjid"));
		m.setSubject(e.elementTextTrim("zt"));
		m.setSenderId(e.elementTextTrim("fjrid"));
		m.setSenderName(e.elementTextTrim("fjr"));
		m.setSender(e.elementTextTrim("fjr"));
		m.setSendTime(e.elementTextTrim("fssj"));
		m.setReceiveTime(e.elementTextTrim("sjsj"));
		m.setContent(e.elementText("nr"));
		m.setReceiverIds(split(e.elementTextTrim("sjrid")));
		m.setReceiverNames(split(e.elementTextTrim("sjr")));
		m.setRecipients(e.elementTextTrim("sjr"));
		m.setCcIds(split(e.elementTextTrim("csrid")));
		m.setCcNames(split(e.elementTextTrim("csr")));
		List<?> atts = e.elements("fj");
		String[] ids = new String[atts.size()], names = new String[atts.size()], sizes = new String[atts.size()];
		for (int i = 0; i < atts.size(); i++) {
			Element a = (Element) atts.get(i);
			ids[i] = a.elementTextTrim("fjid");
			names[i] = a.elementTextTrim("fjmc");
			sizes[i] = a.elementTextTrim("fjdx");
		}
		m.setAttachmentIds(ids);
		m.setAttachmentNames(names);
		m.setAttachmentSizes(sizes);
		return m;
	}

	/** 机构与人员（通讯录服务）：root/depinfo/dep 或 root/item，属性 id 为"1-"机构号或"2-"人员号，文本为名称 */
	public static List<ContactNode> parseNodes(String xml) throws DocumentException {
		Element root = root(xml);
		Element list = root.element("depinfo") == null ? root : root.element("depinfo");
		List<ContactNode> nodes = new ArrayList<ContactNode>();
		for (Object o : list.elements()) {
			Element e = (Element) o;
			String id = e.attributeValue("id", "");
			nodes.add(new ContactNode(e.getTextTrim(), id, id.startsWith("1-") ? "1" : "0"));
		}
		return nodes;
	}
}
