/*
 * Parses a login response XML and copies the fields of its row elements into the shared UserInfo
 * singleton, which it then returns.
 */
package com.belsario.business.jw.login.parser;

import com.belsario.core.codes.UserInfo;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class LoginXmlParser {

	public static UserInfo parse(String response) throws DocumentException {

		SAXReader reader = new SAXReader();
		// External entity references are answered with an empty reader instead of being loaded.
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document doc = reader.read(new ByteArrayInputStream(response
				.getBytes()));
		Element root = doc.getRootElement();
		try {
			Iterator<Element> iterator = root.elementIterator("row");
			// Each row writes into the same singleton, so when there are several rows the last one
			// wins.
			while (iterator.hasNext()) {
				Element element = (Element) iterator.next();
				// A missing element makes elementText return null and toString throw; the catch
				// below then ends the loop and keeps the fields set so far.
				String dqxnxq = element.elementText("dqxnxq").toString();
				// The value is split at the last hyphen: for a-b-c mobile gets a-b and phone gets
				// c; with no hyphen lastIndexOf is -1 and substring throws.
				UserInfo.getInstance().setMobile(
						dqxnxq.substring(0, dqxnxq.lastIndexOf("-")));
				UserInfo.getInstance().setPhone(
						dqxnxq.substring(dqxnxq.lastIndexOf("-")).replace("-",
								""));
				UserInfo.getInstance().setSchool(element.elementText("xy").toString());
				UserInfo.getInstance().setGrade(element.elementText("zymc").toString());// 专业
				UserInfo.getInstance().setMajor(element.elementText("zydm").toString());// 专业代码
				UserInfo.getInstance().setPhotoUrl(
						element.elementText("bj").toString());
				UserInfo.getInstance().setNation(element.elementText("nj").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return UserInfo.getInstance();
	}

}
