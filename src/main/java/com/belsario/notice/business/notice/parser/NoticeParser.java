/*
 * Turns single-notice XML from several formats into one Notice. parseNoticeDetail and
 * parseNoticeRow also fill attachment names, ids and sizes and set a source tag, and
 * parseNoticeRow Base64-decodes the body. The looping methods write every matching element into
 * the same Notice, so when there are several matches the last one's values remain. Every method
 * calls disableExternalEntities before reading, and the other parser classes in this package call
 * it too.
 */
package com.belsario.notice.business.notice.parser;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import com.belsario.notice.business.notice.data.Notice;

/**
 * 通知公告xml解析器
 */

public class NoticeParser {
	
	public static Notice parseNotice(String xml) throws DocumentException{
		Notice notice = new Notice();
		SAXReader reader = null;
		Document document = null;
		InputStream in = null;
		
		reader = new SAXReader();
		disableExternalEntities(reader);
		in = new ByteArrayInputStream(xml.getBytes());
		document = reader.read(in);
		Element root = document.getRootElement();
		Iterator it = root.elementIterator("notice");

		while(it.hasNext()){
			Element e = (Element) it.next();
			String id = null;
			String title = null;
			String publisher = null;
			String detail=null;
			String time = null;
			// "//id" is an absolute XPath searched over the whole document. A match anywhere lets
			// elementText run, and that still returns null when this element itself has no <id>.
			id = e.selectSingleNode("//id") != null ? e.elementText("id") : null;
			notice.setTitle(id);
			title = e.selectSingleNode("//zt") != null ? e.elementText("zt") : null;
			notice.setTitle12(title);
			publisher = e.selectSingleNode("//time") != null ? e.elementText("time") : null;
			// The <time> text goes to publisher, cut at its first space, and <fbbm> goes to the
			// time field.
			notice.setPublisher(publisher);
			detail= e.selectSingleNode("//zw") != null ? e.elementText("zw") : null;
			notice.setContent(detail);
			time = e.selectSingleNode("//fbbm") != null ? e.elementText("fbbm") : null;
			notice.setTime(time);
		}
		return notice;
	}
	
	/**
	 * 通知公告的详情XML解析
	 * 
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	public static Notice parseNoticeDetail(String xml) throws DocumentException{
		Notice notice = new Notice();
		SAXReader reader = null;
		Document document = null;
		InputStream in = null;
		
		reader = new SAXReader();
		disableExternalEntities(reader);
		in = new ByteArrayInputStream(xml.getBytes());
		document = reader.read(in);
		Element root = document.getRootElement();
		Iterator it = root.elementIterator("notice");

		while(it.hasNext()){
			Element e = (Element) it.next();
			// id, zt, zw and fbbm must be present, because toString on a missing element's null
			// text throws NullPointerException.
			notice.setTitle(e.elementText("id").toString());
			notice.setTitle12(e.elementText("zt").toString());
			notice.setPublisher(e.elementText("time"));
			notice.setContent(e.elementText("zw").toString());
			notice.setTime(e.elementText("fbbm").toString());
			String fjlb = e.elementText("fjlb");
			// Missing attachment children are replaced by "", because setAttSizes calls trim on
			// its argument. An empty id or size string still splits into a one-element array
			// holding "".
			notice.setAttNames(fjlb == null ? "" : fjlb.toString());
			String fjid = e.elementText("fjid");
			notice.setAttIds(fjid == null ? "" : fjid);
			String fjsize = e.elementText("fjsize");
			notice.setAttSizes(fjsize == null ? "" : fjsize);
			notice.setSource("oa");
		}
		return notice;
	}
	
	/**
	 * 科研的通知公告
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	public static Notice parseNoticeRow(String xml) throws DocumentException{
		Notice notice = new Notice();
		SAXReader reader = null;
		Document document = null;
		InputStream in = null;
		
		reader = new SAXReader();
		disableExternalEntities(reader);
		in = new ByteArrayInputStream(xml.getBytes());
		document = reader.read(in);
		Element root = document.getRootElement();
		Iterator it = root.elementIterator("row");

		while(it.hasNext()){
			Element e = (Element) it.next();
			notice.setTitle(e.elementText("id").toString());
			notice.setTitle12(e.elementText("ggbt").toString());
			notice.setPublisher(e.elementText("fbsj"));
			String fjlb = e.elementText("fjlb");
			// setAttNames splits on "|", so commas are turned into "|" first: "a.doc,b.pdf" yields
			// two names.
			notice.setAttNames(fjlb == null ? "" : fjlb.replace(",", "|"));//将逗号转换为“|”标记。
			String fjid = e.elementText("fjid");
			notice.setAttIds(fjid == null ? "" : fjid);
			String fjsize = e.elementText("fjsize");
			notice.setAttSizes(fjsize == null ? "" : fjsize);
			
			String content = e.elementText("ggsm");
			
			content = content == null ? "" : content.toString();
			// An empty body is stored as it is and skips decoding.
			if ("".equals(content)) {
				notice.setContent(content);
			} else {
				// A non-empty <ggsm> is Base64-decoded with flags 0 (DEFAULT), and the bytes
				// become a String in the platform default charset. Invalid Base64 makes decode
				// throw IllegalArgumentException.
				notice.setContent(new String(Base64.decode(content, 0)));
			}
			notice.setTime(e.elementText("fbdw").toString());
			// The source tag records which format filled the notice: "oa" in parseNoticeDetail and
			// "jw" here.
			notice.setSource("jw");
		}
		return notice;
	}
	
	/**
	 * mobile返回的通知公告
	 * 
	 * @param xml
	 * @return
	 * @throws DocumentException
	 * @throws FileNotFoundException
	 */
	public static Notice parseSingleNotice(String xml) throws DocumentException, FileNotFoundException{
		
		Notice notice = new Notice();
		SAXReader reader = null;
		Document document = null;
		InputStream in = null;
		
		reader = new SAXReader();
		disableExternalEntities(reader);
		in = new ByteArrayInputStream(xml.getBytes());
		document = reader.read(in);
		Element root = document.getRootElement();
		
		// Reads direct children of the root with no loop. id, newsTitle and newsContent must
		// exist, because toString on null throws NullPointerException.
		notice.setTitle(root.elementText("id").toString());
		notice.setTitle12(root.elementText("newsTitle").toString());
		notice.setPublisher(root.elementText("publishTime"));
		notice.setContent(root.elementText("newsContent").toString());
		
		return notice;			
	}
	
	/**
	 * 解析通知公告信息
	 * @param xml
	 * @return
	 * @throws DocumentException
	 */
	
	public static Notice parseNoticeInfo(String xml) throws DocumentException{
		Notice notice = new Notice();
		SAXReader reader = null;
		Document document = null;
		InputStream in = null;
		
		reader = new SAXReader();
		disableExternalEntities(reader);
		in = new ByteArrayInputStream(xml.getBytes());
		document = reader.read(in);
		Element root = document.getRootElement();
		// This is the same lookup as parseNotice, but over <noticeinfoentity> children.
		Iterator it = root.elementIterator("noticeinfoentity");

		while(it.hasNext()){
			Element e = (Element) it.next();
			String id = null;
			String title = null;
			String publisher = null;
			String detail=null;
			String time = null;
			id = e.selectSingleNode("//id") != null ? e.elementText("id") : null;
			notice.setTitle(id);
			title = e.selectSingleNode("//zt") != null ? e.elementText("zt") : null;
			notice.setTitle12(title);
			publisher = e.selectSingleNode("//time") != null ? e.elementText("time") : null;
			notice.setPublisher(publisher);
			detail= e.selectSingleNode("//zw") != null ? e.elementText("zw") : null;
			notice.setContent(detail);
			time = e.selectSingleNode("//fbbm") != null ? e.elementText("fbbm") : null;
			notice.setTime(time);
		}
		return notice;
	}

	/**
	 * 关闭外部实体的解析
	 * 
	 * @param reader
	 */
	static void disableExternalEntities(SAXReader reader) {
		// Turns off SAX external general and parameter entities, so the reader does not pull
		// entity content from outside the given string. A parser that rejects a feature throws
		// SAXException, which is ignored and leaves the defaults in place. If the first call
		// throws, the second feature is never set.
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException ex) {
			// 解析器不支持该设置时沿用默认设置
		}
	}
}
