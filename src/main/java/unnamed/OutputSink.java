package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

/** Writes queued chunks to a stream, one per tryFlush(), until a write fails. */
public final class OutputSink {
    public final String name;
    public final OutputStream out;
    public final ArrayDeque<byte[]> buffer = new ArrayDeque<>();
    public IOException failure;

    public OutputSink(String name, OutputStream out) {
        this.name = name;
        this.out = out;
    }

    /** Writes the next queued chunk; false when there was none. */
    public boolean tryFlush() throws IOException {
        byte[] chunk = buffer.poll();
        if (chunk == null) return false;
        out.write(chunk);
        out.flush();
        return true;
    }

    /** Keeps the error and drops what is still queued. */
    public void fail(IOException error, Object response) {
        failure = error;
        buffer.clear();
    }
}
