package com.belsario.questionnaire.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 服务端下发的问卷题目(getExamList 的 questionList 项)，及参与问卷时本地填写的答案
 */
public class TopicAsLocal implements Parcelable {
	private String questionid;
	private String title;
	/** 0:单选 1:多选 2:简答 3:打分 */
	private String type;
	/** 选项，以\r\n分隔 */
	private String items;
	/** 多选题最多可选项数 */
	private String maxItem = "";

	private int selectItem = -1;
	private ArrayList<String> selectArray = new ArrayList<String>();
	private String compSrt;
	private int star;

	public TopicAsLocal() {
	}

	protected TopicAsLocal(Parcel in) {
		questionid = in.readString();
		title = in.readString();
		type = in.readString();
		items = in.readString();
		maxItem = in.readString();
		selectItem = in.readInt();
		selectArray = in.createStringArrayList();
		compSrt = in.readString();
		star = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(questionid);
		dest.writeString(title);
		dest.writeString(type);
		dest.writeString(items);
		dest.writeString(maxItem);
		dest.writeInt(selectItem);
		dest.writeStringList(selectArray);
		dest.writeString(compSrt);
		dest.writeInt(star);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TopicAsLocal> CREATOR = new Creator<TopicAsLocal>() {
		@Override
		public TopicAsLocal createFromParcel(Parcel in) {
			return new TopicAsLocal(in);
		}

		@Override
		public TopicAsLocal[] newArray(int size) {
			return new TopicAsLocal[size];
		}
	};

	public String getQuestionid() {
		return questionid;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getItems() {
		return items == null ? "" : items;
	}

	public String getMaxItem() {
		return maxItem == null ? "" : maxItem;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public ArrayList<String> getSelectArray() {
		return selectArray == null ? selectArray = new ArrayList<String>() : selectArray;
	}

	public void setSelectArray(ArrayList<String> selectArray) {
		this.selectArray = selectArray;
	}

	public String getCompSrt() {
		return compSrt;
	}

	public void setCompSrt(String compSrt) {
		this.compSrt = compSrt;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}
}
