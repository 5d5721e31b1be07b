/*
 * One SmartPos charge as ReportStore saves it, keyed by resNum. pan and terminalId may be null,
 * and verified is a flag persisted alongside the record.
 */
package unnamed;

public final class TransactionRecord {
    public final String resNum;
    public final String refNum;
    public final String pan;
    public final String terminalId;
    public final boolean verified;

    public TransactionRecord(String resNum, String refNum, String pan, String terminalId, boolean verified) {
        this.resNum = resNum;
        this.refNum = refNum;
        this.pan = pan;
        this.terminalId = terminalId;
        this.verified = verified;
    }
}
