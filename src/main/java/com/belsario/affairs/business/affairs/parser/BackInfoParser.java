/*
 * Turns XML reply strings into result objects. Each static method parses the whole string with a
 * dom4j SAXReader whose entity resolver answers every external entity with empty input, takes the
 * root element and copies named child texts into a new object. parseBackInfos builds one
 * NewBackInfo per backInfo under backInfos, and the other three fill an ApiResponse from root
 * children. No state is shared between calls, so the methods can be called in any order.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.data.NewBackInfo;
import com.belsario.core.codes.ApiResponse;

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

/**
 * 事宜流转过程解析器
 *
 */
public class BackInfoParser {

	/**
	 * 退回意见数据解析
	 */
	public static List<NewBackInfo> parseBackInfos(String source)throws DocumentException {
		
		// Filled in document order, and empty when backInfos has no backInfo children.
		List<NewBackInfo> affairBacks = new ArrayList<NewBackInfo>();
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		// The string is encoded with the platform default charset before the reader decodes the
		// bytes.
		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);
		Element rootElement = document.getRootElement();	
		// backInfos must be a direct child of the root, because element returns null otherwise and
		// the iterator call below then throws.
		Element pages = rootElement.element("backInfos");
		for (Iterator i=pages.elementIterator("backInfo"); i.hasNext(); )	//backInfo
		{	
			NewBackInfo back = new NewBackInfo();
			Element mailInfoElement = (Element) i.next();
			// blr, clsj, hjmc, sfsfh and returnNode must all be present, because elementText gives
			// null for a missing child and toString then throws. Each text goes to the setter on
			// its own line, exactly as paired here.
			back.setBackNote(mailInfoElement.elementText("blr").toString());
			back.setBackStatus(mailInfoElement.elementText("clsj").toString());
			back.setBackTitle(mailInfoElement.elementText("hjmc").toString());
			back.setBackReason(mailInfoElement.elementText("sfsfh").toString());
			back.setBackTime(mailInfoElement.elementText("returnNode").toString());
			affairBacks.add(back);
		}

		return affairBacks;
	}
	
	/**
	 * 转办个数解析
	 */
	public static ApiResponse parseNum(String source)throws DocumentException {
		
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				
		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);

		Element rootElement = document.getRootElement();	

		ApiResponse response = new ApiResponse();
		// Only the code is set, from num, and the message stays as the new ApiResponse left it.
		response.setCode(rootElement.elementText("num").toString());
		return response;
	}
	
	/**
	 * 事宜提交结果解析器
	 */
	public static ApiResponse parseNumInfo(String source)throws DocumentException {
		
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);
		Element rootElement = document.getRootElement();	

		ApiResponse response = new ApiResponse();
		response.setCode(rootElement.elementText("num").toString());
		// num becomes the code and info the message.
		response.setMessage(rootElement.elementText("info").toString());

		return response;
	}


	/**
	 * 代码、消息解析器
	 */
	public static ApiResponse parseCodeMessage(String source)throws DocumentException {
		
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);
		Element rootElement = document.getRootElement();	

		ApiResponse response = new ApiResponse();
		// Same shape as parseNumInfo, but it reads the code and message children of the root.
		response.setCode(rootElement.elementText("code").toString());
		response.setMessage(rootElement.elementText("message").toString());

		return response;
	}
}
