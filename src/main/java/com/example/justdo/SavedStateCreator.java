/*
 * Creator callbacks that rebuild MyViewPager.SavedState from a parcel with the given class loader,
 * and make arrays of it of the requested size.
 */
package com.example.justdo;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Creates MyViewPager.SavedState instances from parcels.
 */
class SavedStateCreator implements ParcelableCompatCreatorCallbacks<MyViewPager.SavedState> {
    @Override
    public MyViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new MyViewPager.SavedState(in, loader);
    }
    
    @Override public MyViewPager.SavedState[] newArray(int size) {
        return new MyViewPager.SavedState[size];
    }
}
