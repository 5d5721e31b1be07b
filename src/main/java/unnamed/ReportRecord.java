/*
 * An immutable report about one payment request. The constructor sets every field once, with no
 * checks, and callers read the public fields directly.
 */
package unnamed;

public final class ReportRecord {
    public final String requestId;
    public final String kind;
    public final String refNum;
    public final String maskedPan;
    public final String terminalSerial;
    public final String state;
    public final String message;
    public final boolean charged;

    /**
     * Each argument is stored exactly as given, so any string may be null or empty.
     */
    public ReportRecord(String requestId, String kind, String refNum, String maskedPan, String terminalSerial,
                        String state, String message, boolean charged) {
        this.requestId = requestId;
        this.kind = kind;
        this.refNum = refNum;
        this.maskedPan = maskedPan;
        this.terminalSerial = terminalSerial;
        this.state = state;
        this.message = message;
        this.charged = charged;
    }
}
