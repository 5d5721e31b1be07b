/*
 * An empty final class with no fields; only its identity carries meaning.
 */
package unnamed;

public final class ScanResult {
}
