package unnamed;

/** Calendar event of a barcode; no fields are read, so it parcels as an empty object. */
public final class BarcodeCalendarEvent extends FieldParcelable {
}
