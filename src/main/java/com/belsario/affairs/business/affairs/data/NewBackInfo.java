/*
 * Carries the details of one returned item as package-visible strings: title, user, time, reason,
 * note and status. It is Parcelable so Android can pass it between components. writeToParcel
 * writes the six strings in a fixed order. NewBackInfoCreator, exposed as CREATOR, reads them back
 * in that same order into the six-argument constructor.
 */
package com.belsario.affairs.business.affairs.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退回详情获取信息 				
 */
public class NewBackInfo implements Parcelable {

	/**
	 * Android finds this public static field by the name CREATOR when unparcelling, so the name
	 * must stay and the field must not be null.
	 */
	public static final Parcelable.Creator<NewBackInfo> CREATOR = new NewBackInfoCreator();
	
	String backTitle;
	String backUser;
	String backTime;
	String backReason;
	String backNote;
	String backStatus;

	/**
	 * 构造函数
	 * @param backTitle 信息标题
	 * @param backUser 退回人
	 * @param backTime 退回时间
	 * @param backReason 退回理由
	 * @param backNote 退回批语
	 * @param backStatus 信息状态
	 */
	public NewBackInfo(String backTitle, String backUser,
			String backTime, String backReason, String backNote,
			String backStatus) {
		super();
		this.backNote = backNote;
		this.backStatus = backStatus;
		this.backTitle = backTitle;
		this.backUser = backUser;
		this.backTime = backTime;
		this.backReason = backReason;
	}
	
	/**
	 * 无参构造函数 
	 */
	public NewBackInfo() {
	}

	public String getBackTitle() {
		return backTitle;
	}

	public void setBackTitle(String backTitle) {
		this.backTitle = backTitle;
	}

	public String getBackUser() {
		return backUser;
	}

	public void setBackUser(String backUser) {
		this.backUser = backUser;
	}

	public String getBackTime() {
		return backTime;
	}

	public void setBackTime(String backTime) {
		this.backTime = backTime;
	}

	public String getBackReason() {
		return backReason;
	}

	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}

	public String getBackNote() {
		return backNote;
	}

	public void setBackNote(String backNote) {
		this.backNote = backNote;
	}

	public String getBackStatus() {
		return backStatus;
	}

	public void setBackStatus(String backStatus) {
		this.backStatus = backStatus;
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in NewBackInfoCreator.readBackInfo; swapping
		// two lines here would swap those fields after a round trip.
		dest.writeString(backTitle);
		dest.writeString(backUser);
		dest.writeString(backTime);
		dest.writeString(backReason);
		dest.writeString(backNote);
		dest.writeString(backStatus);
	}
	
	

}
