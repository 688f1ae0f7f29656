/*
 * Runs one arbitrary web service call through a reusable singleton. getInstance stores the URL,
 * namespace, method and parameters and sends only while idle; otherwise it returns the busy
 * instance unchanged. taskexecute marks the instance idle and gives the listener the reply, with
 * an empty string standing in for null or failed replies. cancelRequest flags the instance as
 * cancelled and drops the static reference, so the next getInstance builds a fresh instance and
 * the old one's late reply is ignored.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.List;

public class GenericRequest extends WebServiceConnector {
	private static GenericRequest instance = null;

	public static GenericRequest getInstance(Context context,
			ResponseListener listener, String urls, String namespace,
			String methodName, List<KeyValue> parameters) {
		if (instance == null) {
			instance = new GenericRequest();
		}

		if (instance.idle) {
			instance.context = context;
			instance.listener = listener;
			instance.url = urls;
			instance.namespace = namespace;
			instance.methodName = methodName;
			instance.params = parameters;
			instance.idle = false;
			instance.sendRequest();
		}
		return instance;
	}

	private Context context = null;

	private boolean idle = true;

	private boolean cancelled = false;

	private ResponseListener listener = null;

	private String url = "";

	private String namespace = "";

	private String methodName = "";

	private List<KeyValue> params = null;

	private GenericRequest() {
	}

	@Override
	public void cancelRequest() {
		cancelled = true;
		idle = true;
		// Clearing the static field means later getInstance calls no longer see this cancelled,
		// idle instance.
		instance = null;
		super.cancelRequest();
	}

	private void sendRequest() {
		asyncConnect(namespace, methodName, url, params);
	}

	@Override
	public void taskexecute(String response, boolean err)
			throws Exception {
		// A cancelled instance returns before touching idle or the listener, so its late reply is
		// discarded.
		if (cancelled) {
			return;
		}

		idle = true;
		if (response == null || err == true) {
			// Callers cannot tell an error from an empty reply; both arrive as "".
			response = "";
		}
		listener.response(response);
	}
}
