/*
 * Turns a JSON array string into a list of WeiBoStatus, one per element in order, through
 * WeiBoStatus.fromJson; bad JSON throws JSONException to the caller.
 */
package com.belsario.business.mh.microblog.parser;

import com.belsario.business.mh.microblog.model.WeiBoStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/***
 * 解析微博信息正文 Json
 * 
 */
public class TimeLineJsonParser {
	/**
	 * Each parse call replaces this shared list and returns it.
	 */
	static ArrayList<WeiBoStatus> entities;

	public static ArrayList<WeiBoStatus> parse(String jsonArrayStr) throws JSONException {
		entities = new ArrayList<WeiBoStatus>();

		JSONArray jsonArray = new JSONArray(jsonArrayStr);
		for (int i = 0; i < jsonArray.length(); i++) {
			WeiBoStatus comment = WeiBoStatus.fromJson(jsonArray.getJSONObject(i));
			entities.add(comment);
		}
		return entities;
	}

}
