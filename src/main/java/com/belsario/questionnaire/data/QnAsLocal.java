/*
 * Holds one questionnaire read from a JSON array string: its two time strings, instruction, id,
 * name, result URL, flag, creator, owner flag, a numeric end time and its list of TopicAsLocal
 * questions. parser reads each array element field by field, trims both time strings to 16
 * characters and turns every questionList entry into a TopicAsLocal with Gson. Fields the
 * constructor does not take are filled by setters afterwards.
 */
package com.belsario.questionnaire.data;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QnAsLocal {
	private String createtimeStr;
	private String endtimeStr;
	private String instruction;
	private String papermainid;
	private String papermainname;
	private ArrayList<TopicAsLocal> arrayList;
	private String resultUrl;
	private String flag;

	private String qn_owner;
	private String creater;
	private long endTimel;

	public QnAsLocal(String createtimeStr, String endtimeStr, String instruction, String papermainid, String papermainname,
					 ArrayList<TopicAsLocal> arrayList, String resultUrl, String flag)
	{
		super();
		this.createtimeStr = createtimeStr;
		this.endtimeStr = endtimeStr;
		this.instruction = instruction;
		this.papermainid = papermainid;
		this.papermainname = papermainname;
		this.arrayList = arrayList;
		this.resultUrl = resultUrl;
		setFlag(flag);
	}

	/**
	 * Requires str to be a JSON array, otherwise JSONException is thrown; an empty array yields an
	 * empty list. Each element must be an object whose two time strings have at least 16
	 * characters and which contains an endtime object and a questionList array, because substring
	 * and the nested opt calls are used without checks.
	 */
	public static ArrayList<QnAsLocal> parser(String str) throws JSONException {
		// One Gson instance is reused for every question in every element.
		Gson jsonParser = new Gson();
		JSONArray array = new JSONArray(str);
		ArrayList<QnAsLocal> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			// Keeps only the first 16 characters, so a 19-character value loses its last 3.
			String createtime = object.optString("createtimeStr").substring(0, 16);
			String endtime = object.optString("endtimeStr").substring(0, 16);
			String instruction = object.optString("instruction");
			String papermainid = object.optString("papermainid");
			String papermainname = object.optString("papermainname");
			String resultUrl = object.optString("resultUrl");
			String flag = object.optString("flag");
			String creater = object.optString("creater");
			// optLong gives 0 when the nested object has no time field.
			long endTime = object.optJSONObject("endtime").optLong("time");
			String qn_owner = object.optString("qn_owner");
			JSONArray qArray = object.optJSONArray("questionList");
			ArrayList<TopicAsLocal> tList = new ArrayList<>();
			for (int j = 0; j < qArray.length(); j++) {
				// getString returns each element's JSON text, which Gson then maps onto
				// TopicAsLocal fields by name.
				tList.add(jsonParser.fromJson(qArray.getString(j), TopicAsLocal.class));
			}
			// endTimel, qn_owner and creater are not constructor parameters, so they are set right
			// after construction.
			QnAsLocal qnAsLocal = new QnAsLocal(createtime, endtime, instruction, papermainid, papermainname, tList, resultUrl, flag);
			qnAsLocal.setEndTimel(endTime);
			qnAsLocal.setQn_owner(qn_owner);
			qnAsLocal.setCreater(creater);
			list.add(qnAsLocal);
		}
		return list;
	}


	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public String getEndtimeStr() {
		return endtimeStr;
	}

	public void setEndtimeStr(String endtimeStr) {
		this.endtimeStr = endtimeStr;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getPapermainid() {
		return papermainid;
	}

	public void setPapermainid(String papermainid) {
		this.papermainid = papermainid;
	}

	public String getPapermainname() {
		return papermainname;
	}

	public void setPapermainname(String papermainname) {
		this.papermainname = papermainname;
	}

	public ArrayList<TopicAsLocal> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<TopicAsLocal> arrayList) {
		this.arrayList = arrayList;
	}

	public String getResultUrl() {
		return resultUrl;
	}

	public void setResultUrl(String resultUrl) {
		this.resultUrl = resultUrl;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}


	/**
	 * True only when qn_owner is exactly "1". Objects built by parser always have a non-null
	 * value, because optString yields "" for a missing key; objects built only through the
	 * constructor need setQn_owner first.
	 */
	public boolean isQn_owner() {
		return qn_owner.equals("1");
	}

	public void setQn_owner(String qn_owner) {
		this.qn_owner = qn_owner;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public long getEndTimel() {
		return endTimel;
	}

	public void setEndTimel(long endTimel) {
		this.endTimel = endTimel;
	}
}
