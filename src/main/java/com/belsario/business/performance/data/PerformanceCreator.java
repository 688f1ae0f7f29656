/*
 * Rebuilds Performance objects from a Parcel by reading six strings and passing them by position
 * to the constructor, matching the write order in writeToParcel; newArray and createFromParcel
 * only delegate to the two public helpers.
 */
package com.belsario.business.performance.data;

import android.os.Parcel;
import android.os.Parcelable;

class PerformanceCreator implements Parcelable.Creator{

    @Override
    public Performance[] newArray(int size) {
        return createArray(size);
    }

    public Performance[] createArray(int size){
        return new Performance[size];
    }

    @Override
    public Performance createFromParcel(Parcel source) {
        return readPerformance(source);
    }

    public Performance readPerformance(Parcel parcel){
        return new Performance(parcel.readString(),parcel.readString(),parcel.readString(),
                parcel.readString(),parcel.readString(),parcel.readString());
    }
}
