/*
 * Mutable pair of one string key and one string value; both start null and the setters store them
 * unchanged.
 */
package com.belsario.affairs.business.affairs.data;

/**	
 * 定义 键-值  对象	
 */
public class KeyValue {
	
	private String key;
	private String value;
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
