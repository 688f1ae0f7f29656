// Stand-in for org.ksoap2.transport.AndroidHttpTransport (ksoap2-android, not served): the older name of HttpTransportSE.
package org.ksoap2.transport;

public class AndroidHttpTransport extends HttpTransportSE {
	public AndroidHttpTransport(String url, int timeout) {
		super(url, timeout);
	}
}
