package unnamed;

/** URL bookmark of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodeUrlBookmark extends FieldParcelable {
}
