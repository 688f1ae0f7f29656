/*
 * Parses XML service responses with dom4j, using a reader that ignores external entities.
 * parseUserInfo walks every "mh" child of the root twice. The first pass stores app_token in a
 * static field that getAppToken returns. The second pass copies the other child texts into the
 * shared UserInfo singleton. isTokenExpired looks for a code containing "404", and getErrorMessage
 * returns the root's message only in that case.
 */
package com.belsario.tokenerr;

import com.belsario.core.codes.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

@Deprecated
public class TokenResponseParser {
	/**
	 * Null until parseUserInfo sees an "mh" element; each such element overwrites it, so the last
	 * one wins, and its value is null if that element has no app_token child.
	 */
	private static String appToken = null;

	public static String getAppToken() {
		return appToken;
	}

	// Reader that resolves every external entity to empty content
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		// Any external entity, such as an external DTD, resolves to an empty stream, so parsing
		// never loads outside content.
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader;
	}

	/**
	 * Returns a plain new Object when the root has no "mh" children; otherwise returns the
	 * UserInfo singleton as filled by the last "mh" element.
	 */
	public static Object parseUserInfo(String response) throws DocumentException {
		Object obj = new Object();
		SAXReader reader = createReader();
		Document document = reader.read(new ByteArrayInputStream(response
				.getBytes()));
		Element mhElement = document.getRootElement();

		for (Iterator<?> mhIt = mhElement.elementIterator("mh"); mhIt.hasNext();) {
			Element mhyhElement = (Element) mhIt.next();
			appToken = mhyhElement.elementText("app_token");
		}
		// Each "mh" element must carry xm, role, xy, zymc, zydm, bj, nj, appname and bm children,
		// because elementText gives null for an absent child and toString on it throws
		// NullPointerException. Only yhm may be missing.
		for (Iterator<?> mhIt = mhElement.elementIterator("mh"); mhIt.hasNext();) {
			Element mhyhElement = (Element) mhIt.next();
			String ename = mhyhElement.elementText("yhm");

			UserInfo.getInstance().setAccount(ename);
			String ecname = mhyhElement.elementText("xm").toString();

			UserInfo.getInstance().setRealName(ecname);
			UserInfo.getInstance().setRole(mhyhElement.elementText("role").toString());
			UserInfo.getInstance().setSchool(mhyhElement.elementText("xy").toString());
			UserInfo.getInstance().setGrade(mhyhElement.elementText("zymc").toString());
			UserInfo.getInstance().setMajor(mhyhElement.elementText("zydm").toString());
			UserInfo.getInstance().setPhotoUrl(mhyhElement.elementText("bj").toString());
			UserInfo.getInstance().setNation(mhyhElement.elementText("nj").toString());
			UserInfo.getInstance().setToken(mhyhElement.elementText("appname").toString());
			UserInfo.getInstance().setDepartment(mhyhElement.elementText("bm").toString());
			obj = UserInfo.getInstance();
		}

		return obj;
	}

	public static boolean isTokenExpired(String response)
			throws DocumentException {
		Document doc = createReader().read(new StringReader(response));
		Element root = doc.getRootElement();
		// Both lookups search the whole document, but the code text is read from a direct child of
		// the root.
		Element resultInfoNode = (Element) root
				.selectSingleNode("//ResultInfo");
		Element codeNode = (Element) root.selectSingleNode("//code");
		if (resultInfoNode != null && codeNode != null) {
			final String code = root.elementText("code");
			// For example, a code of "404" or "E4041" counts as expired, while "200" or an empty
			// code does not.
			if (code != null && !code.equals("") && code.contains("404")) {
				return true;
			}
		}

		return false;
	}

	public static String getErrorMessage(String response)
			throws DocumentException {
		// A null result means either the response was not expired or the root has no message
		// child.
		if (!isTokenExpired(response)) {
			return null;
		}

		// The response is parsed a second time because isTokenExpired does not return its
		// Document.
		Document doc = createReader().read(new StringReader(response));
		Element root = doc.getRootElement();
		return root.elementText("message");
	}
}
