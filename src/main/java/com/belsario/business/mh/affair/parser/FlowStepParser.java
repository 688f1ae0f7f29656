/*
 * Turns a flow reply into a list of FlowStep objects, one per step child of the root, kept in
 * document order. Each step's name, person, time, state and opinion children are copied as text. A
 * reply with no step children yields an empty list.
 */
package com.belsario.business.mh.affair.parser;

import com.belsario.business.mh.affair.model.FlowStep;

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
描述：事务中心流程步骤接口XML返回内容解析类
**************************************************/
public class FlowStepParser {

	/*
	 * 流程步骤接口XML返回内容解析
	 */
	public static List<FlowStep> parseSteps(String body) throws DocumentException {

		// declaration
		List<FlowStep> steps = new ArrayList<FlowStep>();
		SAXReader reader = new SAXReader();
		// resolve external entities to empty content
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Referenced DTDs or external entities are read as empty text instead of their
				// content.
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(body
				.getBytes()));
		Element root = document.getRootElement();
		Iterator<?> iter = root.elementIterator("step");

		// read steps
		while (iter.hasNext()) {
			FlowStep step = new FlowStep();
			Element element = (Element) iter.next();
			// All five children must be present, because a missing one makes elementText return
			// null and toString throw NullPointerException. A child that is present but empty
			// gives "".
			step.setName(element.elementText("name").toString());
			step.setPerson(element.elementText("person").toString());
			step.setTime(element.elementText("time").toString());
			step.setState(element.elementText("state").toString());
			step.setOpinion(element.elementText("opinion").toString());
			steps.add(step);
		}
		return steps;
	}
}
