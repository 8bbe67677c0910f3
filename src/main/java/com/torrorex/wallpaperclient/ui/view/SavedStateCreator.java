/*
 * Supplies the creator callbacks for AutoNotifyViewPager.SavedState: restoring builds one through
 * its constructor with the parcel and class loader, and newArray returns an array of the requested
 * size with null entries.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<AutoNotifyViewPager.SavedState> {

    @Override
    public AutoNotifyViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return this.createSavedState(parcel, classLoader);
    }

    @Override
    public AutoNotifyViewPager.SavedState[] newArray(int size) {
        return this.newSavedStateArray(size);
    }

    public AutoNotifyViewPager.SavedState createSavedState(Parcel parcel, ClassLoader classLoader) {
        return new AutoNotifyViewPager.SavedState(parcel, classLoader);
    }

    public AutoNotifyViewPager.SavedState[] newSavedStateArray(int size) {
        return new AutoNotifyViewPager.SavedState[size];
    }
}
