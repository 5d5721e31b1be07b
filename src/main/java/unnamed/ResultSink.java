/*
 * Takes a single completed value, passed as an untyped Object.
 */
package unnamed;

public interface ResultSink {
    void complete(Object value);
}
