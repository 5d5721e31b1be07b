package unnamed;

/** Contact info of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodeContactInfo extends FieldParcelable {
}
