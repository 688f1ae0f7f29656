/*
 * Reads an XML reply whose root holds one msg element per borrowed book and builds a BookInfo from
 * each, taking the due date, title and loan date from its child elements. External entities
 * resolve to empty input.
 */
package com.belsario.book.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.belsario.book.model.BookInfo;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 已借图书解析类.
 * 
 */

public class BookInfoParser {
	/**
	 * 解析已借图书信息.
	 * @param result 服务器返回的XML数据
	 * @return 已借图书列表
	 * @throws DocumentException XML解析失败时抛出
	 */
	public static List<BookInfo> parseBookInfo(String result) throws DocumentException{
		List<BookInfo> bookLoanInfoList = new ArrayList<BookInfo>();		
		Document doc = null;
		SAXReader xmlReader = new SAXReader();
		// 不加载外部实体
		xmlReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// An empty InputSource makes any external DTD or entity reference read as nothing
				// instead of being loaded.
				return new InputSource(new StringReader(""));
			}
		});
		doc = xmlReader.read(new ByteArrayInputStream(result.getBytes()));
		Element rootElement = doc.getRootElement();
		// A root with no msg children yields an empty list, not null.
		Iterator<?> iter = rootElement.elementIterator("msg");			// 获取根节点下的子节点msg
		while (iter.hasNext()) {								
			BookInfo bookInfo = new BookInfo();				
			//遍历每本书
			Element recordEle = (Element) iter.next();
			// setDueDate keeps only the part before a space; loanState stays at its default until
			// calcLoanState runs.
			bookInfo.setDueDate(recordEle.elementText("yhsj").toString());			//应还日期
			bookInfo.setTitle(recordEle.elementText("sm").toString());				//图书名称
			bookInfo.setLoanDate(recordEle.elementText("wjsj").toString());			//借出日期
			bookLoanInfoList.add(bookInfo);
		}
		return bookLoanInfoList;	
	}
}
