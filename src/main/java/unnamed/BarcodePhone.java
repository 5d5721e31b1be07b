package unnamed;

/** Phone number of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodePhone extends FieldParcelable {
}
