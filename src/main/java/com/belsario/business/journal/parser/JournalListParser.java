/*
 * Reads the server's XML replies with dom4j. isError decides from the root code element whether a
 * reply failed. parseRecords turns the nested Gzrzb rows into JournalRecord objects. Each method
 * builds its own SAXReader, whose entity resolver hands back an empty source.
 */
package com.belsario.business.journal.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.business.journal.model.JournalRecord;

public class JournalListParser {

	/**
	 * Expects the path root > message > GzrzbList > Gzrzb. A reply like
	 * <r><code>201</code><message><GzrzbList><Gzrzb>…</Gzrzb></GzrzbList></message></r> gives one
	 * record per Gzrzb. Malformed XML throws DocumentException to the caller.
	 */
	public static ArrayList<JournalRecord> parseRecords(String xml)
			throws DocumentException {
		
		ArrayList<JournalRecord> items = new ArrayList<JournalRecord>();
		SAXReader saxReader = new SAXReader();
		// 不解析外部实体
		saxReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// getBytes() uses the platform default charset. The XML text is turned into bytes with it
		// and then decoded again by the reader.
		Document doc = saxReader.read(new ByteArrayInputStream(xml.getBytes()));
		Element root = doc.getRootElement();
		String code = root.elementText("code");
		Iterator<Element> indexiter = root.elementIterator("message");
		// next() is called without hasNext(). A reply with no message or GzrzbList element
		// therefore throws NoSuchElementException.
		Element indexel = indexiter.next();
		Iterator<Element> listiter = indexel.elementIterator("GzrzbList");
		Element listel = listiter.next();
		Iterator<Element> rowiter = listel.elementIterator("Gzrzb");
		
		// 循环处理Gzrzb列表项
		while (rowiter.hasNext()) {
			// 保存列表项
			JournalRecord item=new JournalRecord();
			Element otherel = rowiter.next();
			// elementText returns null when a child is absent. A row missing id, rq, rzlx or rznr
			// therefore throws NullPointerException on toString().
			item.setId( otherel.elementText("id").toString() );
			item.setDate( otherel.elementText("rq").toString() );
			item.setType( otherel.elementText("rzlx").toString() );
			item.setContent( otherel.elementText("rznr").toString() );

			items.add(item);
		}

		return items;
	}

	/**
	 * Returns false only when the root code is exactly "201" or the code can't be read. Any other
	 * code, such as "500", returns true. A parse failure is caught and leaves res_code null, which
	 * yields false.
	 */
	public static boolean isError(String xml) {
		String res_code = null;
		String res_message=null;
		SAXReader saxReader = new SAXReader();
		// 不解析外部实体
		saxReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		ByteArrayInputStream InputStream = new ByteArrayInputStream(
				xml.getBytes());
		try {
			Document doc = saxReader.read(InputStream);
			// 返回指向根元素的 Element 对象
			Element root = doc.getRootElement();

			res_code = root.elementText("code");
			res_message = root.elementText("message");
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		if (res_code != null) {
			return res_code.equals("201") ? false : true;
		}
		return false;
	}
}
