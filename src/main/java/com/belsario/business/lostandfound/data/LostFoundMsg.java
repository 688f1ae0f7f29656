/*
 * Holds one lost-and-found record as public string fields, and turns a JSON array text into a list
 * of these records. parser reads each array element as a string and hands it to Gson, which fills
 * the fields by matching JSON keys to field names.
 */
package com.belsario.business.lostandfound.data;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LostFoundMsg {
	public String lossuser;
	public String username;
	public String title;
	public String timecreatestr;
	public String overtimestr;
	public String place;
	public String content;
	public String flag;
	public String ispass;
	public String detaiURL;
	public String rejectreason;
	public String id;
	
	/**
	 * The argument order is not the field order: flag, detaiURL and rejectreason come before the
	 * two time strings, so callers must follow this signature.
	 */
	public LostFoundMsg(String lossuser,String username,String title,String flag,
			String detaiURL,String rejectreason,String timecreatestr,
			String overtime,String place,String content,String ispass,String id){
		this.lossuser = lossuser;
		this.username = username;
		this.title = title;
		this.timecreatestr = timecreatestr;
		this.overtimestr  = overtime;
		this.place = place;
		this.content = content;
		this.flag = flag;
		this.ispass = ispass;
		this.detaiURL = detaiURL;
		this.rejectreason = rejectreason;
		this.id = id;
		
	}
	/**
	 * An empty array gives an empty list, and malformed text throws JSONException.
	 */
	public static ArrayList<LostFoundMsg> parser(String jsonarray) throws JSONException{
		Gson json = new Gson();
		ArrayList<LostFoundMsg> list = new ArrayList<LostFoundMsg>();
		JSONArray array = new JSONArray(jsonarray);
		for(int i=0;i<array.length();i++){
			String msgStr = array.getString(i);
			list.add(json.fromJson(msgStr, LostFoundMsg.class));
		}
		return list;
	}
}
