package unnamed;

/** Geo point of a barcode; no fields are read, so it parcels as an empty object. */
public final class h32 extends d0 {
}
