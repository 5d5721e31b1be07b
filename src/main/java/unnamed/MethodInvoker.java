/*
 * Invokes a named method with its arguments, passing a callback that is typed only as Object.
 */
package unnamed;

public interface MethodInvoker {
    void invokeMethod(String method, Object arguments, Object callback);
}
