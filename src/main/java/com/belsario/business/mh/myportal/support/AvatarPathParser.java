/*
 * Returns the text of the first Path element found anywhere in an XML reply, or null if there is
 * none. A code and message pair is only logged, and malformed XML throws DocumentException.
 */
package com.belsario.business.mh.myportal.support;

import com.belsario.core.util.LogUtil;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AvatarPathParser {
	public static String parsePath(String xmlDoc) throws DocumentException
	{
		Element root = DocumentHelper.parseText(xmlDoc).getRootElement();

		// The // path searches the whole document, so the first match in document order wins.
		Element eleP = (Element) root.selectSingleNode("//Path");

		Element eleCode= (Element) root.selectSingleNode("//code");
		Element eleMsg = (Element) root.selectSingleNode("//message");
		if(eleCode!=null&&eleCode.getText()!=null
		&&eleMsg!=null&&eleMsg.getText()!=null){
			LogUtil.log("GetVisitorAvatarURLParser", "code:"+eleCode.getText()
					+"^^^^message:"+ eleMsg.getText());
		}
		if(eleP!=null&&eleP.getText()!=null){
			return eleP.getText();
		}
		return null;
	}
}
