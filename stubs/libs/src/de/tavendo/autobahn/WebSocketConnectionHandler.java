// Stand-in for de.tavendo.autobahn.WebSocketConnectionHandler (AutobahnAndroid, not served):
// the events of a WebSocketConnection, delivered on the main thread.
package de.tavendo.autobahn;

public class WebSocketConnectionHandler {
	public static final int CLOSE_NORMAL = 1, CLOSE_CANNOT_CONNECT = 2, CLOSE_CONNECTION_LOST = 3, CLOSE_PROTOCOL_ERROR = 4;

	public void onOpen() {
	}

	public void onTextMessage(String payload) {
	}

	public void onClose(int code, String reason) {
	}
}
