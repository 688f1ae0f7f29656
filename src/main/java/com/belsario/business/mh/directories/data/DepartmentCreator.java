/*
 * Parcelable.Creator for Department. createFromParcel reads three strings in order and passes them
 * to the constructor, so the writer must have written them in that same order; newArray returns an
 * empty Department array of the requested size.
 */
package com.belsario.business.mh.directories.data;

import android.os.Parcel;
import android.os.Parcelable;

// Department的Parcelable.Creator
class DepartmentCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel source) {
        return createDepartment(source);
    }

    public Object[] newArray(int size) {
        return newDepartmentArray(size);
    }

    public Department createDepartment(Parcel source) {
        return new Department(source.readString(), source.readString(),
                source.readString());
    }

    // 创建Department数组的方法
    public Department[] newDepartmentArray(int size) {
        return new Department[size];

    }
}
