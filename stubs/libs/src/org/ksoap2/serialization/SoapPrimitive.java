// Stand-in for org.ksoap2.serialization.SoapPrimitive (ksoap2-android, not served): a simple answer value; toString gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {
	final String namespace;
	final String name;
	final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
