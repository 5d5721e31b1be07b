/*
 * Holds one decoded barcode (its format, raw and display values, raw bytes, corner points, an
 * error correction level and optional typed payloads such as contact, Wi-Fi or driver license
 * data) and writes it into an Android Parcel as numbered fields. Every field is final and set once
 * by the constructor. writeToParcel opens a header with FieldParcelWriter, writes fields 1 to 15
 * in a fixed order, and then closes the header. CREATOR, a BarcodeCreator, is the Parcelable entry
 * point for reading the object back.
 */
package unnamed;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeParcelable extends FieldParcelable {
    /**
     * Android requires a public static field named exactly CREATOR on a Parcelable so a Parcel can
     * rebuild the object.
     */
    public static final Parcelable.Creator<BarcodeParcelable> CREATOR = new BarcodeCreator(21);
    public final int errorCorrectionLevel;
    public final int format;
    public final byte[] rawBytes;
    public final String displayValue;
    public final String rawValue;
    public final Point[] cornerPoints;
    public final BarcodeContactInfo contactInfo;
    public final BarcodeEmail email;
    public final BarcodePhone phone;
    public final BarcodeSms sms;
    public final BarcodeWiFi wifi;
    public final BarcodeUrlBookmark url;
    public final BarcodeGeoPoint geoPoint;
    public final BarcodeCalendarEvent calendarEvent;
    public final BarcodeDriverLicense driverLicense;

    /**
     * rawBytes and cornerPoints are stored by reference, so later changes the caller makes to
     * those arrays still show through despite the final fields.
     */
    public BarcodeParcelable(int format, String rawValue, String displayValue, byte[] rawBytes, Point[] cornerPoints, int errorCorrectionLevel, BarcodeContactInfo contactInfo, BarcodeEmail email, BarcodePhone phone, BarcodeSms sms, BarcodeWiFi wifi, BarcodeUrlBookmark url, BarcodeGeoPoint geoPoint, BarcodeCalendarEvent calendarEvent, BarcodeDriverLicense driverLicense) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.contactInfo = contactInfo;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.wifi = wifi;
        this.url = url;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.driverLicense = driverLicense;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be handed to finishHeader, and every field write has to
        // happen between those two calls.
        int header = FieldParcelWriter.beginHeader(20293, parcel);
        // The two int fields, 1 and 6, are written as a header followed by a raw writeInt, while
        // strings, arrays and nested objects go through helpers that take the field number
        // themselves.
        FieldParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.format);
        FieldParcelWriter.writeString(parcel, 2, this.rawValue);
        FieldParcelWriter.writeString(parcel, 3, this.displayValue);
        FieldParcelWriter.writeByteArray(parcel, 4, this.rawBytes);
        FieldParcelWriter.writeTypedArray(parcel, 5, this.cornerPoints, flags);
        FieldParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.errorCorrectionLevel);
        // Fields 7 to 15 keep this fixed numbering, so the reading side has to expect the same
        // numbers; a null payload is passed to the helper unchanged.
        FieldParcelWriter.writeParcelable(parcel, 7, this.contactInfo, flags);
        FieldParcelWriter.writeParcelable(parcel, 8, this.email, flags);
        FieldParcelWriter.writeParcelable(parcel, 9, this.phone, flags);
        FieldParcelWriter.writeParcelable(parcel, 10, this.sms, flags);
        FieldParcelWriter.writeParcelable(parcel, 11, this.wifi, flags);
        FieldParcelWriter.writeParcelable(parcel, 12, this.url, flags);
        FieldParcelWriter.writeParcelable(parcel, 13, this.geoPoint, flags);
        FieldParcelWriter.writeParcelable(parcel, 14, this.calendarEvent, flags);
        FieldParcelWriter.writeParcelable(parcel, 15, this.driverLicense, flags);
        FieldParcelWriter.finishHeader(header, parcel);
    }
}
