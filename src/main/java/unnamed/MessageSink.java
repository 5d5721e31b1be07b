/*
 * Accepts one ScanResult at a time through send.
 */
package unnamed;

public interface MessageSink {
    void send(ScanResult result);
}
