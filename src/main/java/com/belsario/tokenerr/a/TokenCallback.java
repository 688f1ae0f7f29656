/*
 * Receives either a fetched token string or a failure signal.
 */
package com.belsario.tokenerr.a;

public interface TokenCallback {
	void onTokenReceived(String token);     
	
	void onTokenFailed();
}
