/*
 * Immutable outcome of a payment request: status, message and reference number; an error result
 * carries a null refNum.
 */
package unnamed;

public final class PaymentResult {
    public final String status;
    public final String message;
    public final String refNum;

    public PaymentResult(String status, String message, String refNum) {
        this.status = status;
        this.message = message;
        this.refNum = refNum;
    }
}
