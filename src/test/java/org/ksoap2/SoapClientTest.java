package org.ksoap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

// The stand-in ksoap2 client posts a SOAP 1.1 call and reads back the answer's first value, or its fault.
@RunWith(RobolectricTestRunner.class)
public class SoapClientTest {
	static final String NS = "http://service.oa.com/";
	HttpServer server;
	String url, action;

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers checkLogin with the account it was sent; a missing account is a SOAP fault
		server.createContext("/ws", ex -> {
			action = ex.getRequestHeaders().getFirst("SOAPAction");
			String answer;
			int status = 200;
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Element call = (Element) f.newDocumentBuilder().parse(ex.getRequestBody()).getElementsByTagNameNS(NS, "checkLogin").item(0);
				String yhm = call.getElementsByTagName("yhm").item(0).getTextContent();
				answer = "<ns2:checkLoginResponse xmlns:ns2=\"" + NS + "\"><return>&lt;user&gt;" + yhm + "&lt;/user&gt;</return></ns2:checkLoginResponse>";
			} catch (Exception e) {
				status = 500;
				answer = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>no account</faultstring></soap:Fault>";
			}
			byte[] body = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + answer + "</soap:Body></soap:Envelope>")
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	SoapSerializationEnvelope call(SoapObject request) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		new AndroidHttpTransport(url, 5000).call(NS + "checkLogin", envelope);
		return envelope;
	}

	@Test
	public void callSendsParametersAndReturnsTheResultText() throws Exception {
		SoapSerializationEnvelope envelope = call(new SoapObject(NS, "checkLogin").addProperty("yhm", "张三"));
		assertEquals("<user>张三</user>", envelope.getResponse().toString());
		assertEquals(NS + "checkLogin", action);
	}

	@Test
	public void faultAnswerThrowsOnGetResponse() throws Exception {
		SoapSerializationEnvelope envelope = call(new SoapObject(NS, "checkLogin"));
		try {
			envelope.getResponse();
			fail();
		} catch (SoapFault e) {
			assertEquals("no account", e.faultstring);
		}
	}
}
