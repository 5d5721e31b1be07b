package unnamed;

/** Calendar event of a barcode; no fields are read, so it parcels as an empty object. */
public final class k32 extends d0 {
}
