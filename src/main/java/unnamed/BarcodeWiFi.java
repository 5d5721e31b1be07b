package unnamed;

/** Wi-Fi settings of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodeWiFi extends FieldParcelable {
}
