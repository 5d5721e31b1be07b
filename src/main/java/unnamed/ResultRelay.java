/*
 * A mutable slot holding one FailureSink, which can be replaced at any time.
 */
package unnamed;

public final class ResultRelay {
    public FailureSink delegate;
}
