package unnamed;

/** SMS of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodeSms extends FieldParcelable {
}
