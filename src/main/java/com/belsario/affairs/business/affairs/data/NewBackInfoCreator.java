/*
 * Rebuilds NewBackInfo objects and arrays from parcels for NewBackInfo.CREATOR; it implements the
 * raw Creator type, so both interface methods return Object values.
 */
package com.belsario.affairs.business.affairs.data;

import android.os.Parcel;
import android.os.Parcelable;

/**	
 * 退回详情获取数据的创建器	
 */
class NewBackInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readBackInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createBackInfoArray(size);
	}
	
	/**
	 * 创建一个长度为size的NewBackInfo对象数组
	 * @param size 对象数量
	 * @return NewBackInfo对象数组
	 */
	public NewBackInfo[] createBackInfoArray(int size) {
		return new NewBackInfo[size];
	}

	/**
	 * 读取Parcel对象中的NewBackInfo信息
	 * @param in Parcel对象
	 * @return NewBackInfo对象
	 */
	public NewBackInfo readBackInfo(Parcel in) {
		
		// Java evaluates arguments left to right, so the six reads fill title, user, time, reason,
		// note and status in the order writeToParcel wrote them.
		return new NewBackInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
	
	}

}
