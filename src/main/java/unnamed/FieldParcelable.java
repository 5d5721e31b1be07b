package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the barcode parcelables, which FieldParcelWriter writes field by field. It has no fields
 * of its own, so it writes nothing; subclasses with fields override writeToParcel.
 */
public class FieldParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
