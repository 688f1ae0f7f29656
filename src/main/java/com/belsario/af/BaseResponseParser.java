/*
 * Turns a server response string into an ApiResult. Subclasses implement fetch, and parseResponse
 * handles two shared cases: an empty response, and an error element in the XML. XmlDocument keeps
 * a dom4j SAXReader, its input stream and the parsed Document together so that parse and release
 * can be paired. A caller reads the root element between those two calls, as parseResponse does.
 */
package com.belsario.af;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 
 * 类说明: 将对应业务类型的响应字符串解析taglib为相应的对象模型
 * 
 */
public abstract class BaseResponseParser {

	/**
	 *业务模型-标签集合
	 */
	public abstract ApiResult<?> fetch(String response);

	// client
	protected ApiResult<?> buildResponse(String response) {
		// Returns null in this class; a subclass may override it.
		return null;
	}

	// 服务器返回的异常
	protected ApiResult<?> parseResponse(String response) {
		// Starts from the defaults "ok", "0" and success true, so a response without an error
		// element comes back as a success with no data.
		ApiResult apiResult = new ApiResult();

		// A null or empty response is reported as code -1 with a timeout status, and no parsing is
		// attempted.
		if (response == null || "".equals(response)) {
			apiResult.setCode("-1");
			apiResult.setStatus("连接超时！");
			apiResult.setSuccess(false);
		} else {
			XmlDocument xmlDoc = XmlDocument.parse(response);
			// XML that cannot be parsed yields null rather than an ApiResult, so callers check for
			// null as well as isSuccess.
			if (xmlDoc == null) {
				apiResult = null;
			} else {
				// Only the first error child of the root is read. For example,
				// <root><error><code>12</code><msg>bad</msg></error></root> gives code 12, status
				// bad and success false.
				List<?> errorElems = xmlDoc.getRootElement().elements("error");
				if (errorElems != null && errorElems.size() > 0) {
					Element error = (Element) errorElems.get(0);
					String status = error.elementText("msg");
					String code = error.elementText("code");

					// Missing code or msg children become empty strings, so this branch never
					// stores a null status or code.
					status = status == null ? "" : status;
					code = code == null ? "" : code;

					apiResult.setCode(code);
					apiResult.setStatus(status);
					apiResult.setSuccess(false);
				}
				// Release runs only on the parsed path, after the error fields have been copied
				// out of the tree.
				XmlDocument.release(xmlDoc);
			}
		}

		return apiResult;
	}

	/**
	 * 通用业务模型
	 */
	public static class ApiResult<T> {
		/**
		 * The defaults mean success; data stays null unless it is set through the four-argument
		 * constructor or setData.
		 */
		private String status = "ok";
		private String code = "0";
		private boolean success = true;
		// List or Object
		private List<T> data = null;

		public ApiResult() {
		}

		/**
		 * Sets all four fields from the arguments, so none of the field defaults apply.
		 */
		public ApiResult(boolean success, String status, String code, List<T> data) {
			this.status = status;
			this.code = code;
			this.success = success;
			this.data = data;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public List<T> getData() {
			return data;
		}

		public void setData(List<T> data) {
			this.data = data;
		}
	}

	/**
	 * Holds the reader, the byte stream and the parsed Document for one XML string. Instances are
	 * built only by parse and are handed to release after use.
	 */
	public static class XmlDocument {
		private String xml = "";

		private SAXReader reader = null;
		private ByteArrayInputStream stream = null;
		private Document document = null;

		private XmlDocument(String xml) {
			this.xml = xml;
		}

		/**
		 * Usable only between a successful parse and release, since release sets document to null.
		 */
		public Element getRootElement() {
			return document.getRootElement();
		}

		public static XmlDocument parse(String xml) {
			// Null or empty input returns null without creating a reader.
			if (xml == null || "".equals(xml)) {
				return null;
			}

			XmlDocument xmlDoc = new XmlDocument(xml);
			xmlDoc.reader = new SAXReader();
			// do not resolve external entities
			try {
				// If the parser rejects either feature, the exception is swallowed and parsing
				// continues with the parser's defaults.
				xmlDoc.reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlDoc.reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// feature not supported by the parser
			}
			// getBytes encodes the string with the platform default charset.
			xmlDoc.stream = new ByteArrayInputStream(xmlDoc.xml.getBytes());
			try {
				xmlDoc.document = xmlDoc.reader.read(xmlDoc.stream);
			} catch (DocumentException e) {
				// On a parse failure the stream is closed and the fields are cleared. The method
				// returns null whether or not the close succeeds.
				try {
					xmlDoc.stream.close();
				} catch (IOException e1) {
					return null;
				} finally {
					xmlDoc.stream = null;
					xmlDoc.reader = null;
				}
				xmlDoc = null;
			}

			return xmlDoc;
		}

		/**
		 * Closes the stream, then in finally clears the document content and drops every
		 * reference, so the instance cannot be used again.
		 */
		public static void release(XmlDocument xmlDoc) {
			try {
				xmlDoc.stream.close();
			} catch (IOException e) {
				// ignore
			} finally {
				xmlDoc.document.clearContent();
				xmlDoc.document = null;

				xmlDoc.stream = null;
				xmlDoc.reader = null;
			}
		}
	}
}
