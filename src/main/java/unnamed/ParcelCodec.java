package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
    /** Writes 1 and then the value, or only 0 when there is no value. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
