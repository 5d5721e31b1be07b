package unnamed;

/** E-mail of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodeEmail extends FieldParcelable {
}
