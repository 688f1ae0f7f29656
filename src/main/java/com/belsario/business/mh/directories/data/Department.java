package com.belsario.business.mh.directories.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 部门：id、codeKey（服务器给出的部门人数）、名称
 */
public class Department implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DepartmentCreator();

    private String id;
    private String codeKey;
    private String name;

    public Department() {
    }

    public Department(String id, String codeKey, String name) {
        this.id = id;
        this.codeKey = codeKey;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    /** 部门人数 */
    public String getCount() {
        return codeKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(codeKey);
        dest.writeString(name);
    }
}
