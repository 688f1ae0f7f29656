/*
 * Reads the nr text of every yj child of the root into the shared OpinionList instance and returns
 * that instance. Because the instance is shared, each call replaces the opinions that any earlier
 * caller holds.
 */
package com.belsario.business.mh.affair.parser;

import com.belsario.business.mh.affair.model.OpinionList;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/*************************************************
描述：事务中心跨办理意见接口XML返回内容解析类
**************************************************/
public class OpinionParser {

	/*
	 * 事务中心跨办理意见接口XML返回内容解析
	 */
	public static OpinionList parseOpinions(String result) throws DocumentException {

		SAXReader reader = new SAXReader();
		// resolve external entities to empty content
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Referenced DTDs or external entities are resolved to empty text.
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(result.getBytes()));
		Element root = document.getRootElement();
		// getInstance hands back the same object on every call, so the list returned by the
		// previous parse is this one.
		OpinionList olist = OpinionList.getInstance();
		// Clear any old opinions
		olist.clearOpinions();
		Iterator<?> iter = root.elementIterator("yj");
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			// A yj element without nr makes toString throw NullPointerException, which leaves the
			// shared list cleared and only partly refilled.
			olist.addOpinion(e.elementText("nr").toString());
		}
		return olist;
	}

}
