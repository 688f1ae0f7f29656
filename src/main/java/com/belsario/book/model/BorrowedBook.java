/*
 * Turns a key/value JSON reply into BorrowedBook objects. The "key" object maps field codes to
 * field names, and each entry in the "value" array holds one book's values under those same codes.
 */
package com.belsario.book.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已借图书.
 * 
 */
public class BorrowedBook {
	
	public String title;
	public String author;
	public String lendDate;
	public String dueDay;
	public String imageUrl;
	
	public static ArrayList<BorrowedBook> parseList(JSONObject json) throws JSONException {
		ArrayList<BorrowedBook> results = null;
		if (json != null) {
			JSONObject keyJSON = json.optJSONObject("key");
			JSONArray valueJSONArray = json.optJSONArray("value");
			// An empty "value" array leaves the result null rather than an empty list, as does
			// null json.
			if (valueJSONArray.length() != 0) {
				results = new ArrayList<BorrowedBook>();
				if(valueJSONArray.length() > 0 && valueJSONArray != null){
					for(int i = 0; i < valueJSONArray.length(); i++) {
						BorrowedBook circ = new BorrowedBook();
						
						JSONObject valueJSON = (JSONObject)valueJSONArray.getJSONObject(i);
						Iterator<String> keyJSONIt = keyJSON.keys();
						// For example, key {"c1":"title"} with value entry {"c1":"X"} sets title
						// to "X"; names other than the five below are ignored, and a code missing
						// from the entry gives "".
						while (keyJSONIt.hasNext()) {
							String akey = (String)keyJSONIt.next();
							String akeyName = keyJSON.optString(akey);
							if (akeyName.equals("title")) {
								circ.title = valueJSON.optString(akey);
							} else if (akeyName.equals("author")) {
								circ.author = valueJSON.optString(akey);
							} else if (akeyName.equals("lendDate")) {
								circ.lendDate = valueJSON.optString(akey);
							} else if (akeyName.equals("dueDay")) {
								circ.dueDay = valueJSON.optString(akey);
							} else if (akeyName.equals("imageURL")) {
								circ.imageUrl= valueJSON.optString(akey);
							}
						}
						results.add(circ);
					}
				}
			}
		}
		return results;
	}
	
}
