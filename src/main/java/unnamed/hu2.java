package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the parcel layout that BarcodeCreator reads. Every field and the object itself start
 * with a header of two ints: the id and the size in bytes of what follows. A null field writes
 * nothing.
 */
public final class hu2 {

    /** Writes a header for id whose size j() fills in; returns where its data starts. */
    public static int i(int id, Parcel parcel) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the size of the header i() returned, from the data written since. */
    public static void j(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes the header of a field of a known size; the caller writes its data. */
    public static void h(Parcel parcel, int id, int size) {
        parcel.writeInt(id);
        parcel.writeInt(size);
    }

    public static void d(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = i(id, parcel);
        parcel.writeString(value);
        j(start, parcel);
    }

    public static void b(Parcel parcel, int id, byte[] value) {
        if (value == null) return;
        int start = i(id, parcel);
        parcel.writeByteArray(value);
        j(start, parcel);
    }

    public static <T extends Parcelable> void f(Parcel parcel, int id, T[] value, int flags) {
        if (value == null) return;
        int start = i(id, parcel);
        parcel.writeTypedArray(value, flags);
        j(start, parcel);
    }

    public static void c(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = i(id, parcel);
        value.writeToParcel(parcel, flags);
        j(start, parcel);
    }
}
