package unnamed;

/** The request waiting for the next barcode; answered once, then cleared. */
public final class BarcodeScannerHandler {
    public MethodResult pendingResult;
}
