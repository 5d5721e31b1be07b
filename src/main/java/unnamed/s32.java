package unnamed;

/** URL bookmark of a barcode; no fields are read, so it parcels as an empty object. */
public final class s32 extends d0 {
}
