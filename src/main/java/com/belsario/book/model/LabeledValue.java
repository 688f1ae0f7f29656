/*
 * Pairs a display label with its value. parseLabeledValues builds these pairs from a reply whose
 * "key" object maps codes to labels and whose "value" object, a single record rather than an
 * array, maps the same codes to values.
 */
package com.belsario.book.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * @description 包含标签的数据.
 * 
 */
public class LabeledValue {
	private String value;
	private String label;

	public LabeledValue(String value, String label) {
		super();
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}
	
	public static ArrayList<LabeledValue> parseLabeledValues(JSONObject json){	
		// Null json gives null; otherwise a list, which is empty if the key object has no entries.
		if (json != null){
			ArrayList<LabeledValue> labeledValues = new ArrayList<LabeledValue>();	
			JSONObject keyJSON = json.optJSONObject("key");
			JSONObject valueJSON = json.optJSONObject("value");
			Iterator<String> keyJSONIt = keyJSON.keys();
			while (keyJSONIt.hasNext()) {
				String akey = (String)keyJSONIt.next();
				String akeyName = keyJSON.optString(akey);
				String value = valueJSON.optString(akey);
				labeledValues.add(new LabeledValue(value,akeyName));
			}
			return labeledValues;
		}
		return null;
	}
	
	
}
