/*
 * Receives a failure as a code, a message, and a details object of any type.
 */
package unnamed;

public interface FailureSink {
    void fail(String code, String message, Object details);
}
