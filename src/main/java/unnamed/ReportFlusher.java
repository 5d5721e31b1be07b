/*
 * Has a single flush method that takes no arguments and returns nothing.
 */
package unnamed;

public interface ReportFlusher {
    void flush();
}
