/*
 * Builds the list of NextNode targets from a reply, one per lx child of the root, kept in document
 * order. The nextid, nextname, sfdx, hjlx, yhm and xm children go into the matching setters, which
 * trim them. A reply with no lx children gives an empty list.
 */
package com.belsario.business.mh.affair.parser;

import com.belsario.business.mh.affair.model.NextNode;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/*************************************************
描述：事务中心目标步骤信息接口XML返回内容解析类
**************************************************/
public class NextNodeParser {

	/*
	 * 目标步骤信息接口XML返回内容解析
	 */
	public static List<NextNode> parseNextNodes(String body) throws DocumentException {

		// declaration
		List<NextNode> nexts = new ArrayList<NextNode>();
		SAXReader reader = new SAXReader();
		// resolve external entities to empty content
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Referenced DTDs or external entities contribute no content, since each resolves
				// to an empty reader.
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(body
				.getBytes()));
		Element root = document.getRootElement();
		Iterator<?> iter = root.elementIterator("lx");

		// read next nodes
		while (iter.hasNext()) {
			NextNode next = new NextNode();
			Element element = (Element) iter.next();
			// All six children are required: a missing one makes elementText return null, and
			// toString throws NullPointerException before the trimming setter runs.
			next.setNextId(element.elementText("nextid").toString());
			next.setNextName(element.elementText("nextname").toString());
			next.setSubjectFlag(element.elementText("sfdx").toString());
			next.setLinkType(element.elementText("hjlx").toString());
			next.setUserName(element.elementText("yhm").toString());
			next.setRealName(element.elementText("xm").toString());
			nexts.add(next);
		}
		return nexts;
	}
}
