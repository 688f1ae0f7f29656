/*
 * Parses the same key/value JSON layout as BorrowedBook but keeps every field instead of picking
 * known names; each "value" entry becomes one list of LabeledValue pairs.
 */
package com.belsario.book.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析我的缴费信息.
 *
 */
public class DebtParser {
	
	public static ArrayList<ArrayList<LabeledValue>> parseDebts(JSONObject json) throws JSONException {
		ArrayList<ArrayList<LabeledValue>> results = null;
		if (json != null) {
			JSONObject keyJSON = json.optJSONObject("key");
			JSONArray valueJSONArray = json.optJSONArray("value");
			// Null json or an empty "value" array returns null.
			if (valueJSONArray.length() != 0) {
				results = new ArrayList<ArrayList<LabeledValue>>();
				if(valueJSONArray.length() > 0 && valueJSONArray != null){
					for(int i = 0; i < valueJSONArray.length(); i++) {
						JSONObject valueJSON = (JSONObject)valueJSONArray.getJSONObject(i);
						Iterator<String> keyJSONIt = keyJSON.keys();
						ArrayList<LabeledValue> debtItemInfos = new ArrayList<LabeledValue>();
						while (keyJSONIt.hasNext()) {
							String akey = (String)keyJSONIt.next();
							String akeyName = keyJSON.optString(akey);
							String value = valueJSON.optString(akey);
							// Value goes first and the key's name second, matching the
							// LabeledValue constructor; one pair per key, in the key object's
							// iteration order.
							debtItemInfos.add(new LabeledValue(value,akeyName));
						}
						results.add(debtItemInfos);
					}
				}
			}
		}
		return results;
	}
	
}
