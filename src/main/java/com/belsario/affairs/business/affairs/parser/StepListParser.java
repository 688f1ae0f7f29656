/*
 * Turns an XML step list into ContactInfo objects, one per step child of the root, in document
 * order.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.data.ContactInfo;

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

public class StepListParser {

	public static List<ContactInfo> parseSteps(String source)throws DocumentException
	{
		List<ContactInfo> affairSteps = null;
		affairSteps = new ArrayList<ContactInfo>();
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				
		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(source.getBytes());
		Document document = reader.read(xmlInputStream);

		Element rootElement = document.getRootElement();	

		// Only direct step children of the root are read. With none, the returned list is empty
		// rather than null.
		for (Iterator i = rootElement.elementIterator("step"); i.hasNext(); )
		{
			ContactInfo affairStep=new ContactInfo();
			Element stepElement = (Element) i.next();
			// name, person, time, state and opinion feed the setters on these lines in that
			// pairing, for example person goes to setEmail and time to setPhone. Each must be
			// present, or toString on the null text throws.
			affairStep.setName(stepElement.elementText("name").toString());
			affairStep.setEmail(stepElement.elementText("person").toString());
			affairStep.setPhone(stepElement.elementText("time").toString());
			affairStep.setDepartment(stepElement.elementText("state").toString());
			affairStep.setRemark(stepElement.elementText("opinion").toString());
			affairSteps.add(affairStep);
		}

		return affairSteps;
	}

}
