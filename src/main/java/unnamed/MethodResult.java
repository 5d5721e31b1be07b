/*
 * Receives a call's outcome: either a success value, or an error code with its message and
 * details.
 */
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);
}
