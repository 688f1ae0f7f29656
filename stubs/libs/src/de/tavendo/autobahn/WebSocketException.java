// Stand-in for de.tavendo.autobahn.WebSocketException (AutobahnAndroid, not served): a connect that can't start.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
	public WebSocketException(String message) {
		super(message);
	}
}
