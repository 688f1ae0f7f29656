// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android, not served):
// writes the SOAP 1.1 request for the outgoing SoapObject and reads the answer's body back into SoapObjects/SoapPrimitives.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	/** .NET services want the parameters in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first value inside the answer element: a SoapPrimitive for text, a SoapObject for nested elements, or null. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
		SoapObject o = (SoapObject) bodyIn;
		return o == null || o.getPropertyCount() == 0 ? null : o.getProperty(0);
	}

	public byte[] createRequestData() {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		b.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"")
				.append(ENV).append("\"><v:Header /><v:Body>");
		SoapObject o = (SoapObject) bodyOut;
		if (dotNet) b.append('<').append(o.name).append(" xmlns=\"").append(esc(o.namespace)).append("\" id=\"o0\" c:root=\"1\">");
		else b.append("<n0:").append(o.name).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"").append(esc(o.namespace)).append("\">");
		writeProperties(b, o);
		b.append(dotNet ? "</" : "</n0:").append(o.name).append("></v:Body></v:Envelope>");
		return b.toString().getBytes(StandardCharsets.UTF_8);
	}

	static void writeProperties(StringBuilder b, SoapObject o) {
		for (int i = 0; i < o.names.size(); i++) {
			String n = o.names.get(i);
			Object v = o.values.get(i);
			b.append('<').append(n);
			if (v == null) {
				b.append(" i:nil=\"true\" />");
				continue;
			}
			if (v instanceof SoapObject) {
				b.append('>');
				writeProperties(b, (SoapObject) v);
			} else {
				String type = v instanceof Integer ? "int" : v instanceof Long ? "long" : v instanceof Boolean ? "boolean" : v instanceof Double ? "double" : "string";
				b.append(" i:type=\"d:").append(type).append("\">").append(esc(v.toString()));
			}
			b.append("</").append(n).append('>');
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads the answer: a Fault becomes a SoapFault, anything else the SoapObject of the body's first element. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		Element root;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			root = f.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlPullParserException("unreadable SOAP answer: " + e.getMessage());
		}
		Element body = child(root, "Body");
		Element answer = body == null ? null : first(body);
		if (answer == null) throw new XmlPullParserException("SOAP answer has no body element");
		if ("Fault".equals(name(answer))) {
			Element code = child(answer, "faultcode"), text = child(answer, "faultstring");
			bodyIn = new SoapFault(code == null ? "" : code.getTextContent(), text == null ? "" : text.getTextContent());
		} else {
			bodyIn = read(answer, true);
		}
	}

	static Object read(Element e, boolean object) {
		if (!object && first(e) == null) return "true".equals(e.getAttributeNS(XSI, "nil")) ? null : new SoapPrimitive(e.getNamespaceURI(), name(e), e.getTextContent());
		SoapObject o = new SoapObject(e.getNamespaceURI(), name(e));
		for (Element c = first(e); c != null; c = next(c)) o.addProperty(name(c), read(c, false));
		return o;
	}

	static String name(Element e) {
		return e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
	}

	static Element child(Element e, String name) {
		for (Element c = first(e); c != null; c = next(c)) if (name.equals(name(c))) return c;
		return null;
	}

	static Element first(Node n) {
		Node c = n.getFirstChild();
		while (c != null && !(c instanceof Element)) c = c.getNextSibling();
		return (Element) c;
	}

	static Element next(Node n) {
		Node c = n.getNextSibling();
		while (c != null && !(c instanceof Element)) c = c.getNextSibling();
		return (Element) c;
	}
}
