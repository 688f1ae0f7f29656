/*
 * Part of the stand-in for the school portal server (see PortalServer): one SOAP call as
 * the app's ksoap2 client sends it (method element and its parameter elements) or a page
 * fetched by GET (last path segment and query parameters) or a form posted as
 * multipart/form-data (last path segment and the form's parts), the portal's DES decryption of
 * the parameters the app encrypts with its app token, and the XML helpers of the answers.
 */
package com.belsario.portal;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Call {

	final PortalServer server;
	final String method;
	final String namespace;
	/** http://host:port of this server as the app reached it */
	final String base;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	/** The file parts of a posted form (the part's name, a repeated one NAME.N: its bytes; params hold the file name) */
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** A posted multipart form (answered as plain text, not as SOAP) */
	final boolean form;

	Call(PortalServer server, HttpExchange ex) throws Exception {
		this.server = server;
		base = "http://" + ex.getRequestHeaders().getFirst("Host");
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		form = type.startsWith("multipart/form-data");
		if (form) {
			String path = ex.getRequestURI().getPath();
			method = path.substring(path.lastIndexOf('/') + 1);
			namespace = "";
			readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			return;
		}
		if (!"POST".equals(ex.getRequestMethod())) {
			// a page: the last path segment names it, the query holds its parameters
			String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
			method = path.substring(path.lastIndexOf('/') + 1);
			namespace = "";
			for (String kv : query == null ? new String[0] : query.split("&")) {
				int i = kv.indexOf('=');
				params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
			return;
		}
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element body = (Element) f.newDocumentBuilder().parse(ex.getRequestBody())
				.getElementsByTagNameNS("*", "Body").item(0);
		Element m = child(body.getFirstChild());
		method = m.getLocalName();
		namespace = m.getNamespaceURI() == null ? "" : m.getNamespaceURI();
		for (Element p = child(m.getFirstChild()); p != null; p = child(p.getNextSibling())) {
			params.put(p.getLocalName(), p.getTextContent());
		}
	}

	/** The parts of a multipart body (read byte for byte as ISO-8859-1): text fields to params, files to files */
	private void readForm(String body, String boundary) {
		for (String part : body.split("--" + Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (end < 0 || !name.find()) {
				continue;
			}
			String head = part.substring(0, end);
			byte[] data = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (file.find()) {
				String key = files.containsKey(name.group(1)) ? name.group(1) + "." + files.size() : name.group(1);
				files.put(key, data);
				params.put(key, file.group(1));
			} else {
				params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
			}
		}
	}

	private static Element child(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	/** The first of the named parameters that the call has (decrypted when the app DES-encrypted it with the call's app token), or "". */
	public String p(String... names) {
		for (String n : names) {
			String v = params.get(n);
			if (v != null) {
				return decrypt(v.trim(), token());
			}
		}
		return "";
	}

	/** The app token the call carries, or null */
	public String token() {
		for (String n : new String[] {"apptoken", "app_token", "appToken"}) {
			if (params.get(n) != null) {
				return params.get(n).trim();
			}
		}
		return null;
	}

	/**
	 * The account whose current session the call's token is, or null. The jw/oa app types' own
	 * logins start no session: there a call with no token is the account it names (yhm / userName / username),
	 * unless the sign it carries is not that account's (MD5 of the account and apptype's signkey).
	 */
	public String account() {
		String a = server.accountOf(token()), name = p("yhm", "userName", "username"), sign = p("sign");
		if (a != null || (token() != null && !token().isEmpty()) || server.prop("apptype", "app").equals("mh")
				|| server.row("accounts", "yhm", name) == null) {
			return a;
		}
		try {
			return sign.isEmpty() || sign.equals(JwOaMethods.md5(name + server.prop("apptype", "signkey"))) ? name : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** The app's DesCipher: DES/ECB/PKCS5, key the token's first 8 UTF-8 bytes (0-padded), Base64 text. TEXT itself when it is no such text. */
	static String decrypt(String text, String key) {
		if (key == null || text.isEmpty()) {
			return text;
		}
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
			return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return text;
		}
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** S as a JSON string ("" for null) */
	static String json(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : (s == null ? "" : s).toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}

	/** The ResultInfo answer (code, message) that the app's result parsers read */
	static String result(Object code, String message) {
		return "<ResultInfo>" + el("code", code) + el("message", message) + "</ResultInfo>";
	}

	/** &lt;NAME&gt;escaped text&lt;/NAME&gt; */
	static String el(String name, Object text) {
		return "<" + name + ">" + esc(String.valueOf(text)) + "</" + name + ">";
	}

	/** The columns COLS of ROW, each as an element of its name */
	static String els(Map<String, String> row, String... cols) {
		StringBuilder sb = new StringBuilder();
		for (String c : cols) {
			sb.append(el(c, row.get(c) == null ? "" : row.get(c)));
		}
		return sb.toString();
	}
}
