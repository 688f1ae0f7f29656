/*
 * Callback through which a connector hands its parsed result back to the caller.
 */
package com.belsario.business.lostandfound.protocol;

public interface ConnResultInterface<T> {

	public void onConnResponse(T msg);
}
