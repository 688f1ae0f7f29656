// Stand-in for org.ksoap2.transport.HttpTransportSE (ksoap2-android, not served):
// posts a SOAP 1.1 envelope to the service URL with its SOAPAction header and reads the answer into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	public String url;
	protected int timeout = 20000;
	/** When set, the last request and answer are kept in requestDump and responseDump. */
	public boolean debug;
	public String requestDump, responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		byte[] request = env.createRequestData();
		if (debug) requestDump = new String(request, StandardCharsets.UTF_8);
		ServiceConnection c = getServiceConnection();
		byte[] answer;
		int code;
		try {
			c.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			c.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			c.setRequestProperty("Content-Length", String.valueOf(request.length));
			c.setRequestMethod("POST");
			OutputStream os = c.openOutputStream();
			os.write(request);
			os.close();
			code = c.getResponseCode();
			InputStream is = code < 400 ? c.openInputStream() : c.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (is != null) {
				byte[] buf = new byte[8192];
				for (int n; (n = is.read(buf)) > 0; ) bytes.write(buf, 0, n);
				is.close();
			}
			answer = bytes.toByteArray();
		} finally {
			c.disconnect();
		}
		if (debug) responseDump = new String(answer, StandardCharsets.UTF_8);
		// a SOAP fault comes with status 500; any other failure status has no envelope to read
		if (code >= 400 && code != 500) throw new IOException("HTTP request failed, HTTP status: " + code);
		env.parse(new ByteArrayInputStream(answer));
	}

	protected ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnectionSE(url, timeout);
	}
}
