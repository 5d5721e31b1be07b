package unnamed;

/** Driver licence of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodeDriverLicense extends FieldParcelable {
}
