/*
 * Parses the web service's XML response into QR code entries, one for each QRcode child of the
 * root element. A field is left null when its element is absent.
 */
package com.belsario.business.weixin.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.business.weixin.qrcode.QrCodeInfo;

public class QrCodeParser {
	/**
	 * Reassigned to a fresh list at the start of each call, so lists returned by earlier calls are
	 * not changed by later ones.
	 */
	static ArrayList<QrCodeInfo> results = null;

	@SuppressWarnings("unchecked")
	public static ArrayList<QrCodeInfo> parse(String responeString)
			throws DocumentException {
		results = new ArrayList<QrCodeInfo>();
		String codename = null;
		String logourl = null;
		String introduction = null;
		String codeimageid = null;

		SAXReader saxReader = new SAXReader();
		// 不加载外部实体
		saxReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity the document refers to resolves to empty input, so nothing
				// outside the response string is read.
				return new InputSource(new StringReader(""));
			}
		});
		// The string is encoded with the platform default charset before it is parsed.
		InputStream in = new ByteArrayInputStream(responeString.getBytes());// 生成字节输入流
		Document doc = saxReader.read(in); // 根据字节输入流生成document

		Element root = doc.getRootElement();

		for (Iterator iterator = root.elementIterator("QRcode"); iterator
				.hasNext();) {
			Element mark = (Element) iterator.next();
			// The existence check uses the absolute path "//codename", which matches anywhere in
			// the document, while the value is read from this QRcode element's own child;
			// elementText returns null when that child is missing.
			codename = mark.selectSingleNode("//codename") != null ? mark
					.elementText("codename") : null;
			logourl = mark.selectSingleNode("//logourl") != null ? mark
					.elementText("logourl") : null;
			introduction = mark.selectSingleNode("//introduction") != null ? mark
					.elementText("introduction") : null;
			codeimageid = mark.selectSingleNode("//codeimageid") != null ? mark
					.elementText("codeimageid") : null;
			QrCodeInfo qr = new QrCodeInfo(codename, logourl, introduction,
					codeimageid);
			results.add(qr);
		}

		return results;
	}
}
