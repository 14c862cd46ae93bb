/*
 * Rebuilds the ad SDK's flow ad objects from a Parcel, with one creator class serving both
 * Parcelable types and choosing between them by the kind it was made with.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.ads.data.FlowAdData;
import com.lanbelor.ads.data.FlowMsg;

/** The Parcelable creators of the ad SDK's flow ad data: [kind] 9 FlowAdData, 10 FlowMsg. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ModelCreator implements Parcelable.Creator {
    public final int kind;

    public ModelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Any kind other than 9, not only 10, reads a FlowMsg.
        return kind == 9 ? new FlowAdData(source) : new FlowMsg(source);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 9 ? new FlowAdData[size] : new FlowMsg[size];
    }
}
