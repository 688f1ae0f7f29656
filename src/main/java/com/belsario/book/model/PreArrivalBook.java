/*
 * Turns a key/value JSON reply into arrived-book records. The "key" object maps field codes to
 * field names, and each "value" array entry holds one book's values under those codes.
 */
package com.belsario.book.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到达图书.
 * 
 */
public class PreArrivalBook {

	public String title;
	public String barcode;
	public String arrivalDate;
	public String keepEndDate;
	public String imageUrl;

	public static ArrayList<PreArrivalBook> parseList(JSONObject json)
			throws JSONException {
		ArrayList<PreArrivalBook> results = null;
		if (json != null) {
			JSONObject keyJSON = json.optJSONObject("key");
			JSONArray valueJSONArray = json.optJSONArray("value");
			// Null json or an empty array yields null, not an empty list.
			if (valueJSONArray.length() != 0) {
				results = new ArrayList<PreArrivalBook>();
				if (valueJSONArray.length() > 0 && valueJSONArray != null) {
					for (int i = 0; i < valueJSONArray.length(); i++) {
						PreArrivalBook pregArrivalBook = new PreArrivalBook();

						JSONObject valueJSON = (JSONObject) valueJSONArray.getJSONObject(i);
						Iterator<String> keyJSONIt = keyJSON.keys();
						// Only title, barcode, arrivalDate, keepEndDate and imageURL are copied
						// and other names are skipped; a code absent from an entry gives ""
						// through optString.
						while (keyJSONIt.hasNext()) {
							String akey = (String) keyJSONIt.next();
							String akeyName = keyJSON.optString(akey);
							if (akeyName.equals("title")) {
								pregArrivalBook.title = valueJSON.optString(akey);
							} else if (akeyName.equals("barcode")) {
								pregArrivalBook.barcode = valueJSON.optString(akey);
							} else if (akeyName.equals("arrivalDate")) {
								pregArrivalBook.arrivalDate = valueJSON.optString(akey);
							} else if (akeyName.equals("keepEndDate")) {
								pregArrivalBook.keepEndDate = valueJSON.optString(akey);
							} else if (akeyName.equals("imageURL")) {
								pregArrivalBook.imageUrl = valueJSON.optString(akey);
							}
						}
						results.add(pregArrivalBook);
					}
				}
			}
		}
		return results;
	}
}
