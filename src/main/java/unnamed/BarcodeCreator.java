/*
 * Rebuilds a BarcodeParcelable from a parcel whose object and fields each begin with an id and a
 * byte size. createFromParcel reads the outer header to find where the object ends, then loops
 * over the field headers. It reads the fields it knows by id and jumps to each field's end by its
 * size, so unknown fields are skipped. A field that never appears keeps null or 0.
 */
package unnamed;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads back a BarcodeParcelable in the layout FieldParcelWriter writes. */
public final class BarcodeCreator implements Parcelable.Creator<BarcodeParcelable> {
    public final int kind;

    public BarcodeCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public BarcodeParcelable createFromParcel(Parcel in) {
        // The outer id is read only to move past it, because only the size that follows is needed.
        in.readInt();
        // readInt runs before dataPosition, so the sum counts from just after the size. With the
        // header at 0 and size 40, the data spans 8 up to 48.
        int end = in.readInt() + in.dataPosition();
        int format = 0, errorCorrectionLevel = 0;
        String rawValue = null, displayValue = null;
        byte[] rawBytes = null;
        Point[] cornerPoints = null;
        BarcodeContactInfo contactInfo = null; BarcodeEmail email = null; BarcodePhone phone = null; BarcodeSms sms = null; BarcodeWiFi wifi = null;
        BarcodeUrlBookmark url = null; BarcodeGeoPoint geoPoint = null; BarcodeCalendarEvent calendarEvent = null; BarcodeDriverLicense driverLicense = null;
        // Fields come by id; an absent one stays null or 0, an unknown one is skipped by its size.
        while (in.dataPosition() < end) {
            int id = in.readInt();
            // next is computed the same way, as where this field's data ends: the header's size
            // counted from the position after it.
            int next = in.readInt() + in.dataPosition();
            switch (id) {
                case 1: format = in.readInt(); break;
                case 2: rawValue = in.readString(); break;
                case 3: displayValue = in.readString(); break;
                case 4: rawBytes = in.createByteArray(); break;
                case 5: cornerPoints = in.createTypedArray(Point.CREATOR); break;
                case 6: errorCorrectionLevel = in.readInt(); break;
                // The sub-objects are made empty, and their bytes are never parsed but are passed
                // over by the seek to next.
                case 7: contactInfo = new BarcodeContactInfo(); break;
                case 8: email = new BarcodeEmail(); break;
                case 9: phone = new BarcodePhone(); break;
                case 10: sms = new BarcodeSms(); break;
                case 11: wifi = new BarcodeWiFi(); break;
                case 12: url = new BarcodeUrlBookmark(); break;
                case 13: geoPoint = new BarcodeGeoPoint(); break;
                case 14: calendarEvent = new BarcodeCalendarEvent(); break;
                case 15: driverLicense = new BarcodeDriverLicense(); break;
            }
            // Seeking to next, rather than trusting how far the case read, keeps the loop on the
            // next header. This holds for an unknown id and for a case that reads fewer bytes than
            // the size says.
            in.setDataPosition(next);
        }
        return new BarcodeParcelable(format, rawValue, displayValue, rawBytes, cornerPoints, errorCorrectionLevel, contactInfo, email, phone, sms, wifi, url, geoPoint, calendarEvent, driverLicense);
    }

    @Override
    public BarcodeParcelable[] newArray(int size) {
        return new BarcodeParcelable[size];
    }
}
