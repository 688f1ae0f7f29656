/*
 * Turns the search reply into a flat list of ContactNode entries, one for each root child named
 * dep0, dep1, dep2 and so on. The names are looked up in sequence. The NoSuchElementException
 * thrown when a name has no element ends the loop, so the numbering must have no gaps: with dep0,
 * dep1 and dep3, only two nodes come back.
 */
package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;
import com.belsario.core.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DepartmentXmlParser {
	public static List<ContactNode> parseDepartments(String xml)
			throws DocumentException {
		Document document = null;
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// getBytes uses the platform default charset to feed the reader.
		document = reader.read(new ByteArrayInputStream(xml.getBytes()));
		Element root = document.getRootElement();
		String index = "";
        int i = 0;
		List<ContactNode> departments = new ArrayList<ContactNode>();		
		
		try {
			while (true) {
				index = "dep"+i++;
				Element dep = (Element) root.elementIterator(index).next();
				if(dep.getParent() == null){
					break;
				}
				// Each node takes the element text, the value of its first attribute and the
				// string "0". An element without attributes throws here, and that exception is not
				// caught and reaches the caller.
				ContactNode department = new ContactNode(dep.getText().toString(),((Attribute) dep.attributes().get(0)).getValue(),"0");
				departments.add(department);
			
			}
		} catch (NoSuchElementException e) {
			LogUtil.log("", "NoSuchElementException");
		}
		LogUtil.log("", "end");
		return departments;
	}

}
