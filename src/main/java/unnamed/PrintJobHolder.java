package unnamed;

import android.print.PrintJob;

/** A print job and the channel that gets its outcome; job is cleared once the wait ends. */
public final class PrintJobHolder {
    public MethodCall channel;
    public PrintJob printJob;
    public Object job;
}
