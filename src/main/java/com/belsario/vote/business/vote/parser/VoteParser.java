package com.belsario.vote.business.vote.parser;

import com.belsario.core.util.StringUtils;
import com.belsario.vote.business.vote.model.VoteItem;
import com.belsario.vote.business.vote.model.VoteTheme;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

/**
 * 解析投票结果：root/theme（zturl, ztys, jzsj）、root/item（jmid, title, dp, yy, url, ps, tag）、root/code
 */
public class VoteParser {

	public static Element root(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		return reader.read(new ByteArrayInputStream(xml.getBytes())).getRootElement();
	}

	public static ArrayList<VoteTheme> parseThemes(Element root) {
		ArrayList<VoteTheme> list = new ArrayList<VoteTheme>();
		for (Element e : (List<Element>) root.elements("theme")) {
			list.add(new VoteTheme(e.elementTextTrim("zturl"), e.elementTextTrim("ztys"), e.elementTextTrim("jzsj")));
		}
		return list;
	}

	public static ArrayList<VoteItem> parseItems(Element root) {
		ArrayList<VoteItem> list = new ArrayList<VoteItem>();
		for (Element e : (List<Element>) root.elements("item")) {
			list.add(new VoteItem(e.elementTextTrim("jmid"), e.elementTextTrim("title"), e.elementTextTrim("dp"), e.elementTextTrim("yy"),
					e.elementTextTrim("url"), StringUtils.toInt(e.elementTextTrim("ps")), e.elementTextTrim("tag")));
		}
		return list;
	}

	/** 提交结果：code 201 为成功 */
	public static boolean isSuccess(Element root) {
		return "201".equals(root.elementTextTrim("code"));
	}
}
