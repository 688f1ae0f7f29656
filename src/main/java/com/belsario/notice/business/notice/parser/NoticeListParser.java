/*
 * Turns notice-list XML into NoticePage objects. Each public method reads one repeated child
 * element of the root into fresh Notice objects, then fills the page's total, page count and list.
 * Three of them pass each notice through sortIntoBucket and rebuild the list with mergeBuckets, so
 * the result runs top-and-new, new, top-only, then the rest. A malformed document surfaces as
 * DocumentException.
 */
package com.belsario.notice.business.notice.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import com.belsario.notice.business.notice.data.Notice;
import com.belsario.notice.business.notice.data.NoticePage;

public class NoticeListParser {
	/**
	 * 通知公告xml解析
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	public static NoticePage parseNoticeList(String xml)throws DocumentException{
		NoticePage noticePage = new NoticePage();
		Element root;
		Document document;

		SAXReader reader = new SAXReader();
		NoticeParser.disableExternalEntities(reader);

		List<Notice> notices = new ArrayList<Notice>();

			// getBytes encodes with the platform default charset, and the parser then decodes
			// those bytes by the encoding the XML declaration names.
			InputStream in = new ByteArrayInputStream(xml.getBytes());
			document = reader.read(in);
			root = document.getRootElement();
			Iterator it = root.elementIterator("notice");

			while(it.hasNext()){
				Notice notice = new Notice();
				Element e = (Element) it.next();
				// The id is kept through the inherited setTitle, while setTitle12 stores the
				// display title with full-width parentheses turned into ASCII ones. The id, title,
				// time, istop and isnew elements must all exist, because toString on a missing
				// element's null text throws NullPointerException.
				notice.setTitle(e.elementText("id").toString());
				notice.setTitle12(e.elementText("title").toString());
				// setPublisher keeps only the text before the first space, so a <time> value of "a
				// b" is stored as "a".
				notice.setPublisher(e.elementText("time").toString());

				// The new flag is read from <istop> and the top flag from <isnew>. isNew is true
				// for any value above 0, but isTop only for exactly 1.
				notice.setNew(e.elementText("istop").toString());
				notice.setTop(e.elementText("isnew").toString());

				notice.setTime(e.elementText("lybm") != null ? e.elementText("lybm").toString() : "");

				notices.add(notice);
			}
			//获取总页数
			it = root.elementIterator("page");
			// If there are several <page> elements, the last sum wins; if there is none, the page
			// count stays 0.
			while(it.hasNext()){
				Element e = (Element) it.next();
				String sum = e.elementText("sum").toString();
				noticePage.setPageCount(sum);
			}
			// total starts at 0 on a new page, so it ends equal to the number of parsed notices;
			// setNotices copies the list.
			noticePage.addTotal(notices.size());
			noticePage.setNotices(notices);
			return noticePage;
	}

	/**
	 * 按类别分组显示通知公告数据。
	 * 
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	public static NoticePage parseGroupedNoticeList(String xml) throws DocumentException {
		NoticePage noticePage = new NoticePage();
		Element root;
		Document document;

		SAXReader reader = new SAXReader();
		NoticeParser.disableExternalEntities(reader);

		List<Notice> topNews = new ArrayList<Notice>();// 既新又顶的通知公告
		List<Notice> newNews = new ArrayList<Notice>(); // 新通知公告
		List<Notice> topAndOldNews = new ArrayList<Notice>();// 不新但是顶
		List<Notice> oldNews = new ArrayList<Notice>(); // 既不新也不顶

			InputStream in = new ByteArrayInputStream(xml.getBytes());
			document = reader.read(in);
			root = document.getRootElement();
			Iterator it = root.elementIterator("notice");

			while (it.hasNext()) {
				Notice notice = new Notice();
				Element e = (Element) it.next();
				notice.setTitle(e.elementText("id").toString());
				notice.setTitle12(e.elementText("title").toString());
				notice.setPublisher(e.elementText("time").toString());

				// 区分开顶和新的通知公告
				notice.setNew(e.elementText("istop").toString());
				notice.setTop(e.elementText("isnew").toString());

				notice.setTime((e.elementText("lybm")!=null ? e.elementText("lybm").toString() : ""));
				
				// Each notice goes into exactly one of the four lists, and order within a list
				// follows the document.
				sortIntoBucket(topNews, newNews, topAndOldNews, oldNews, notice);
			}

			// 获取总页数
			it = root.elementIterator("page");
			while (it.hasNext()) {
				Element e = (Element) it.next();
				String sum = e.elementText("sum").toString();
				noticePage.setPageCount(sum);
			}

			// Example: notices A (new), B (top), C (top and new) and D (neither) come out as C, A,
			// B, D.
			List<Notice> notices = mergeBuckets(topNews, newNews, topAndOldNews, oldNews);
			noticePage.addTotal(notices.size());
			noticePage.setNotices(notices);
			return noticePage;
	}

	/**
	 * 解析列表信息，并按照分组顺序展示
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	public static NoticePage parseItemList(String xml) throws DocumentException {
		NoticePage noticePage = new NoticePage();
		Element root;
		Document document;

		SAXReader reader = new SAXReader();
		NoticeParser.disableExternalEntities(reader);

		List<Notice> topNews = new ArrayList<Notice>();// 既新又顶的通知公告
		List<Notice> newNews = new ArrayList<Notice>(); // 新通知公告
		List<Notice> topAndOldNews = new ArrayList<Notice>();// 不新但是顶
		List<Notice> oldNews = new ArrayList<Notice>(); // 既不新也不顶

			InputStream in = new ByteArrayInputStream(xml.getBytes());
			document = reader.read(in);
			root = document.getRootElement();
			Iterator it = root.elementIterator("item");
			while (it.hasNext()) {
				Notice notice = new Notice();
				Element e = (Element) it.next();
				notice.setTitle(e.elementText("id").toString());
				notice.setTitle12(e.elementText("title").toString());
				notice.setPublisher(e.elementText("time").toString());
				
				// 区分开顶和新的通知公告
				notice.setNew(e.elementText("istop").toString());
				// <isnew> is optional here. When it is absent, the top flag keeps the 0 set by the
				// Notice constructor, so the notice can only be sorted as new or plain.
				if(e.elementText("isnew") != null)
					notice.setTop(e.elementText("isnew").toString());

				notice.setTime((e.elementText("lybm")!=null ? e.elementText("lybm").toString() : ""));

				sortIntoBucket(topNews, newNews, topAndOldNews, oldNews, notice);
			}

			// 获取总页数
			it = root.elementIterator("page");
			while (it.hasNext()) {
				Element e = (Element) it.next();
				String sum = e.elementText("sum").toString();
				noticePage.setPageCount(sum);
			}

			List<Notice> notices = mergeBuckets(topNews, newNews, topAndOldNews, oldNews);
			noticePage.addTotal(notices.size());
			noticePage.setNotices(notices);
			return noticePage;
	}
	
	/**
	 * 解析row格式的通知公告列表，读取 <id>、<ggbt>、<fbsj>、<fbdw> 节点
	 * 
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	public static NoticePage parseNoticeRows(String xml) throws DocumentException {
		NoticePage noticePage = new NoticePage();
		Document document;

		SAXReader reader = new SAXReader();
		NoticeParser.disableExternalEntities(reader);

		List<Notice> topNews = new ArrayList<Notice>();// 既新又顶的通知公告
		List<Notice> newNews = new ArrayList<Notice>(); // 新通知公告
		List<Notice> topAndOldNews = new ArrayList<Notice>();// 不新但是顶
		List<Notice> oldNews = new ArrayList<Notice>(); // 既不新也不顶
		
		InputStream in = new ByteArrayInputStream(xml.getBytes());
		document = reader.read(in);
		Element root = document.getRootElement();

			// Rows set no top or new flag, so every notice falls into the last bucket and the
			// merged list keeps document order.
			Iterator it = root.elementIterator("row");
			while (it.hasNext()) {
				Notice notice = new Notice();
				Element e = (Element) it.next();
				notice.setTitle(e.elementText("id").toString());
				notice.setTitle12(e.elementText("ggbt").toString());
				// <fbsj> goes through setPublisher, which cuts it at the first space, and <fbdw>,
				// if present, goes into the time field.
				notice.setPublisher(e.elementText("fbsj").toString());
				notice.setTime((e.elementText("fbdw")!=null ? e.elementText("fbdw").toString() : ""));

				sortIntoBucket(topNews, newNews, topAndOldNews, oldNews, notice);
			}

			List<Notice> notices = mergeBuckets(topNews, newNews, topAndOldNews, oldNews);
			noticePage.addTotal(notices.size());
			// There is no <page> lookup here, so the page count is set to the number of rows.
			noticePage.setPageCount(notices.size());
			noticePage.setNotices(notices);
			return noticePage;

	}

	/**
	 * Classifies a notice by isTop and isNew: both go to topNews, new only to newNews, top only to
	 * topAndOldNews, and neither to oldNews.
	 */
	private static void sortIntoBucket(List<Notice> topNews,
			List<Notice> newNews, List<Notice> topAndOldNews,
			List<Notice> oldNews, Notice notice) {
		if (notice.isTop() && notice.isNew()) {
			topNews.add(notice);
		} else if (notice.isNew()) {
			newNews.add(notice);
		} else if (notice.isTop()) {
			topAndOldNews.add(notice);
		} else {
			oldNews.add(notice);
		}
	}

	/**
	 * Appends the other three lists onto topNews in order and returns that same list, so topNews
	 * is changed in place; empty lists add nothing.
	 */
	private static List<Notice> mergeBuckets(List<Notice> topNews,
			List<Notice> newNews, List<Notice> topAndOldNews,
			List<Notice> oldNews) {
		if (newNews.size() > 0) {
			topNews.addAll(newNews);
		}

		if (topAndOldNews.size() > 0) {
			topNews.addAll(topAndOldNews);
		} 

		if (oldNews.size() > 0) {
			topNews.addAll(oldNews);
		}
		return topNews;
	}
}
