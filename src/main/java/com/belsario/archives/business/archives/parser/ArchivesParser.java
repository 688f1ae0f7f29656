package com.belsario.archives.business.archives.parser;

import com.belsario.archives.business.archives.a.ArchivesDp;
import com.belsario.archives.business.archives.a.InfoItem;
import com.belsario.archives.business.archives.a.InformationModule;
import com.belsario.archives.business.archives.a.Person2;
import com.belsario.core.util.StringUtils;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字档案服务返回解析
 */
public class ArchivesParser {

	/** 服务返回的是数据(root)而不是错误信息 */
	public static boolean isData(String xml) {
		return xml != null && xml.trim().startsWith("<root");
	}

	/** root/department 下 id、name */
	public static ArrayList<ArchivesDp> parseDepartments(String xml) throws DocumentException {
		ArrayList<ArchivesDp> list = new ArrayList<ArchivesDp>();
		for (Element e : elements(xml, "department")) {
			list.add(new ArchivesDp(e.elementTextTrim("id"), e.elementTextTrim("name")));
		}
		return list;
	}

	/** root/module 下 id、name、icon */
	public static ArrayList<InformationModule> parseModules(String xml) throws DocumentException {
		ArrayList<InformationModule> list = new ArrayList<InformationModule>();
		for (Element e : elements(xml, "module")) {
			list.add(new InformationModule(e.elementTextTrim("id"), e.elementTextTrim("name"), e.elementTextTrim("icon")));
		}
		return list;
	}

	/** root/person 下 id、name、phone、icon */
	public static ArrayList<Person2> parsePersons(String xml) throws DocumentException {
		ArrayList<Person2> list = new ArrayList<Person2>();
		for (Element e : elements(xml, "person")) {
			list.add(new Person2(e.elementTextTrim("id"), e.elementTextTrim("name"), e.elementTextTrim("phone"), e.elementTextTrim("icon")));
		}
		return list;
	}

	/** root/count：符合条件的总条数 */
	public static int parseCount(String xml) throws DocumentException {
		return StringUtils.toInt(DocumentHelper.parseText(xml).getRootElement().elementTextTrim("count"));
	}

	/** root/record/item 下 name、value：每条记录一组 */
	public static ArrayList<ArrayList> parseRecords(String xml) throws DocumentException {
		ArrayList<ArrayList> records = new ArrayList<ArrayList>();
		for (Element r : elements(xml, "record")) {
			ArrayList<InfoItem> items = new ArrayList<InfoItem>();
			for (Object o : r.elements("item")) {
				Element e = (Element) o;
				items.add(new InfoItem(e.elementTextTrim("name"), e.elementTextTrim("value")));
			}
			records.add(items);
		}
		return records;
	}

	private static List<Element> elements(String xml, String name) throws DocumentException {
		return DocumentHelper.parseText(xml).getRootElement().elements(name);
	}
}
