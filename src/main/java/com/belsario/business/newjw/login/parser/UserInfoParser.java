/*
 * Parses the login reply XML and fills the shared UserInfo singleton from each row element, then
 * returns that singleton. Later rows overwrite fields set by earlier ones. With no rows, the
 * singleton is returned as it already was.
 */
package com.belsario.business.newjw.login.parser;

import com.belsario.core.codes.UserInfo;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class UserInfoParser {

	/**
	 * 解析UserInfo信息
	 * 
	 * @param response
	 * @return UserInfo
	 * @throws DocumentException 
	 */
	public static UserInfo parse(String response) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			// keep external entities of the response from being resolved
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the platform parser does not support these features
		}
        // Malformed XML throws DocumentException to the caller.
        Document result = reader.read(new ByteArrayInputStream(response.getBytes()));
        Element ele = result.getRootElement();
        
		
		try {
			Iterator<?> iter = ele.elementIterator("row");
			while (iter.hasNext()) {
				Element itemEle = (Element)iter.next();
				// The dqxnxq text is split at its last hyphen; for A-B-C, A-B goes to setMobile
				// and C goes to setPhone.
				String curterm = itemEle.elementText("dqxnxq").toString();
				// With no hyphen, lastIndexOf gives -1 and substring throws. That failure and a
				// missing element are both caught below, which ends the loop but keeps any fields
				// already set.
				UserInfo.getInstance().setMobile(curterm.substring(0,curterm.lastIndexOf("-")));
				UserInfo.getInstance().setPhone(curterm.substring(curterm.lastIndexOf("-")).replace("-", ""));
				
				
				UserInfo.getInstance().setSchool(itemEle.elementText("xy").toString());
				UserInfo.getInstance().setGrade(itemEle.elementText("zymc").toString());
				UserInfo.getInstance().setMajor(itemEle.elementText("zydm").toString());
				UserInfo.getInstance().setPhotoUrl(itemEle.elementText("bj").toString());
				UserInfo.getInstance().setNation(itemEle.elementText("nj").toString());
				UserInfo.getInstance().setRealName(itemEle.elementText("xm").toString());
				UserInfo.getInstance().setRole(itemEle.elementText("jsxx").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return UserInfo.getInstance();
	}
}
