/*
 * Parcelable creator that builds one of four saved-state types chosen by type: 0 gives
 * AbsSavedState.EMPTY_STATE, 1 an ExtendableSavedState, 2 a ParcelableSparseArray, and any other
 * value a ViewPager.SavedState. newArray follows the same mapping. Both createFromParcel variants
 * share it and differ only in the class loader handed to the constructors.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator
        implements Parcelable.ClassLoaderCreator {
    public final int type;

    public SavedStateCreator(int n) {
        this.type = n;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (this.type) {
            case 0: {
                // The empty state may only be read back if the parcel holds a null super state;
                // anything else throws IllegalStateException.
                if (source.readParcelable((ClassLoader) null) != null) {
                    throw new IllegalStateException("superState must be null");
                } else {
                    return AbsSavedState.EMPTY_STATE;
                }
            }
            case 1: {
                // This variant has no loader, so null is passed on.
                ExtendableSavedState state3 = new ExtendableSavedState(source, null);
                return state3;
            }
            case 2: {
                ParcelableSparseArray parcelableSparseArray = new ParcelableSparseArray(source, null);
                return parcelableSparseArray;
            }
        }
        // Reached for every type outside 0 to 2, including negatives, so for example type 5
        // unparcels a ViewPager.SavedState.
        ViewPager.SavedState savedState = new ViewPager.SavedState(source, null);
        return savedState;
    }

    @Override
    public Object[] newArray(int n) {
        switch (this.type) {
            // Array element types mirror createFromParcel, so typed casts of the returned array
            // succeed; n is the length the caller asked for.
            default: {
                Object[] objectArray = new ViewPager.SavedState[n];
                return objectArray;
            }
            case 1: {
                Object[] objectArray = new ExtendableSavedState[n];
                return objectArray;
            }
            case 2: {
                Object[] objectArray = new ParcelableSparseArray[n];
                return objectArray;
            }
            case 0: {
                Object[] objectArray = new AbsSavedState[n];
                return objectArray;
            }
        }
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (this.type) {
            case 0: {
                // Same null-super-state rule as above, but read with the supplied loader.
                if (source.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                } else {
                    return AbsSavedState.EMPTY_STATE;
                }
            }
            case 1: {
                ExtendableSavedState state2 = new ExtendableSavedState(source, loader);
                return state2;
            }
            case 2: {
                ParcelableSparseArray parcelableSparseArray = new ParcelableSparseArray(source, loader);
                return parcelableSparseArray;
            }
        }
        ViewPager.SavedState savedState = new ViewPager.SavedState(source, loader);
        return savedState;
    }
}
