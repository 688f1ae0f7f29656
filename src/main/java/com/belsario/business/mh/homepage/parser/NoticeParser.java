/*
 * Parses notice-list XML into NoticePage objects in three ways. parseNoticeList keeps document
 * order. parseCategorizedNotices and parseRowNotices pass each Notice through classifyNotice and
 * then mergeNoticeLists, so notices with both flags come first, then top-only, then new-only, then
 * the rest. The page count comes from a page element's sum text, or, for row data, from the number
 * of rows.
 */
package com.belsario.business.mh.homepage.parser;

import com.belsario.business.mh.homepage.model.NoticePage;
import com.belsario.notice.business.notice.data.Notice;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

/**
 * 消息
 *
 *
 */
public class NoticeParser {
	/**
	 * 消息列表
	 */
	public static NoticePage parseNoticeList(String xml) throws DocumentException{
		
		NoticePage notice = new NoticePage();
		List<Notice> notices = new ArrayList<Notice>();

		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));// 获得dom4j的解析器
		Element root = document.getRootElement();
		for(Iterator<?> iter = root.elementIterator("notice");iter.hasNext();)
		{
			Notice item = new Notice();
			Element itemnode = (Element) iter.next();
			// The id, title, time, istop and isnew elements must all be present: elementText
			// yields null for a missing child, and calling toString on that throws
			// NullPointerException. Only lybm is optional, and it falls back to an empty string.
			item.setId(itemnode.elementText("id").toString());
			item.setTitle12(itemnode.elementText("title").toString());
			// The XML time text is stored through setPublisher and lybm through setTime. istop is
			// passed to setNew and isnew to setTop, and classifyNotice reads them back through
			// isTop and isNew.
			item.setPublisher(itemnode.elementText("time").toString());
			item.setNew(itemnode.elementText("istop").toString());
			item.setTop(itemnode.elementText("isnew").toString());
			item.setTime(itemnode.elementText("lybm") != null ? itemnode.elementText("lybm").toString() : "");
			notices.add(item);
		}
		
		//总页数
		for(Iterator<?> iter = root.elementIterator("page");iter.hasNext();)
		{
			// With several page elements the last sum wins; with none, the page count stays 0.
			Element itemnode = (Element) iter.next();
			notice.setPageCountFromText(itemnode.elementText("sum").toString());
		}
		
		// totalCount starts at 0, so after this call it equals the number of parsed notices.
		notice.addTotal(notices.size());
		
		notice.setNotices(notices);
		return notice;
	}
	
	public static NoticePage parseCategorizedNotices(String xml) throws DocumentException{
		NoticePage result = new NoticePage();
		ArrayList<Notice> ntis = new ArrayList<Notice>();
		
		ArrayList<Notice> topnts = new ArrayList<Notice>();
		ArrayList<Notice> newnts = new ArrayList<Notice>();
		ArrayList<Notice> lstnts = new ArrayList<Notice>();
		
		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));// 获得dom4j的解析器
		Element root = document.getRootElement();
		
		for(Iterator<?> iter = root.elementIterator("notice");iter.hasNext();)
		{
			Notice item = new Notice();
			Element itemnode = (Element) iter.next();
			item.setId(itemnode.elementText("id").toString());
			item.setTitle12(itemnode.elementText("title").toString());
			item.setPublisher(itemnode.elementText("time").toString());
			item.setNew(itemnode.elementText("istop").toString());
			item.setTop(itemnode.elementText("isnew").toString());
			item.setTime(itemnode.elementText("lybm") != null ? itemnode.elementText("lybm").toString() : "");
			
			classifyNotice(topnts,newnts,lstnts,ntis,item);
		}
		
		//总页数
		for(Iterator<?> iter = root.elementIterator("page");iter.hasNext();)
		{
			Element itemnode = (Element) iter.next();
			result.setPageCountFromText(itemnode.elementText("sum").toString());
		}
		
		List<Notice> rets = mergeNoticeLists(topnts,newnts,lstnts,ntis);
		result.addTotal(rets.size());
		
		result.setNotices(rets);
		return result;
		
	}
	
	public static NoticePage parseRowNotices(String xml) throws DocumentException{
		NoticePage result = new NoticePage();
		ArrayList<Notice> ntis = new ArrayList<Notice>();
		
		ArrayList<Notice> topnts = new ArrayList<Notice>();
		ArrayList<Notice> newnts = new ArrayList<Notice>();
		ArrayList<Notice> lstnts = new ArrayList<Notice>();
		
		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));// 获得dom4j的解析器
		Element root = document.getRootElement();
		
		// Row data carries no istop or isnew fields, so the grouping here rests on whatever flags
		// a new Notice reports by default.
		for(Iterator<?> iter = root.elementIterator("row");iter.hasNext();)
		{
			Notice item = new Notice();
			Element itemnode = (Element) iter.next();
			item.setId(itemnode.elementText("id").toString());
			item.setTitle12(itemnode.elementText("ggbt").toString());
			item.setPublisher(itemnode.elementText("fbsj").toString());
			item.setTime(itemnode.elementText("fbdw") != null ? itemnode.elementText("fbdw").toString() : "");
			
			classifyNotice(topnts,newnts,lstnts,ntis,item);
		}
		
		List<Notice> rets = mergeNoticeLists(topnts,newnts,lstnts,ntis);
		result.addTotal(rets.size());
		
		// The page count is set to the number of rows rather than read from the XML; for example,
		// 7 rows give a page count of 7.
		result.setPageCount(rets.size());
		result.setNotices(rets);
		return result;
	}
	
	/**
	 * 这里就是把消息归类
	 */
	private static void classifyNotice(List<Notice> topnts,List<Notice> newnts,List<Notice> lstnts,List<Notice> ntis,Notice ntice){
		
		// Uses four buckets in priority order: both flags go to topnts, top alone to newnts, new
		// alone to lstnts and neither to ntis. Each notice lands in exactly one bucket.
		if(ntice.isTop() && ntice.isNew()){//既是new也是top
			topnts.add(ntice);
		}else if(ntice.isTop()){
			newnts.add(ntice);
		}else if(ntice.isNew()){
			lstnts.add(ntice);
		}else {
			ntis.add(ntice);
		}
	}
	/**
	 * 合并消息列表
	 */
	private static List<Notice> mergeNoticeLists(List<Notice> topnts,List<Notice> newnts,List<Notice> lstnts,List<Notice> ntis){
		//最先将topnts放到merge
		
		if(newnts.size()>0){
			// Appends into topnts itself, so the first list is changed and then returned. For
			// example, topnts [A], newnts [B], an empty lstnts and ntis [C, D] give [A, B, C, D].
			// The order inside each bucket is kept.
			topnts.addAll(newnts);
		}
		if(lstnts.size()>0){
			topnts.addAll(lstnts);
		}
		if(ntis.size()>0){
			topnts.addAll(ntis);
		}
		
		return topnts;
	}
	
}
