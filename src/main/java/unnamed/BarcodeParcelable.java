package unnamed;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeParcelable extends d0 {
    public static final Parcelable.Creator<BarcodeParcelable> CREATOR = new BarcodeCreator(21);
    public final int errorCorrectionLevel;
    public final int format;
    public final byte[] rawBytes;
    public final String displayValue;
    public final String rawValue;
    public final Point[] cornerPoints;
    public final r32 contactInfo;
    public final w32 email;
    public final z32 phone;
    public final e42 sms;
    public final d42 wifi;
    public final s32 url;
    public final h32 geoPoint;
    public final k32 calendarEvent;
    public final n32 driverLicense;

    public BarcodeParcelable(int format, String rawValue, String displayValue, byte[] rawBytes, Point[] cornerPoints, int errorCorrectionLevel, r32 contactInfo, w32 email, z32 phone, e42 sms, d42 wifi, s32 url, h32 geoPoint, k32 calendarEvent, n32 driverLicense) {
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
        int header = hu2.i(20293, parcel);
        hu2.h(parcel, 1, 4);
        parcel.writeInt(this.format);
        hu2.d(parcel, 2, this.rawValue);
        hu2.d(parcel, 3, this.displayValue);
        hu2.b(parcel, 4, this.rawBytes);
        hu2.f(parcel, 5, this.cornerPoints, flags);
        hu2.h(parcel, 6, 4);
        parcel.writeInt(this.errorCorrectionLevel);
        hu2.c(parcel, 7, this.contactInfo, flags);
        hu2.c(parcel, 8, this.email, flags);
        hu2.c(parcel, 9, this.phone, flags);
        hu2.c(parcel, 10, this.sms, flags);
        hu2.c(parcel, 11, this.wifi, flags);
        hu2.c(parcel, 12, this.url, flags);
        hu2.c(parcel, 13, this.geoPoint, flags);
        hu2.c(parcel, 14, this.calendarEvent, flags);
        hu2.c(parcel, 15, this.driverLicense, flags);
        hu2.j(header, parcel);
    }
}
