package unnamed;

/** Geo point of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodeGeoPoint extends FieldParcelable {
}
