/*
 * Task bound to an OutputSink, with its mode fixed by the constructor. The one-argument form is
 * named after the owner plus " writer" and flushes the owner; the named form clears the owner's
 * buffer.
 */
package unnamed;

import java.io.IOException;

public final class WriterTask extends AsyncWriteTask {
    public final int mode;
    public final OutputSink owner;

    public WriterTask(String name, OutputSink owner) {
        super(name, true);
        this.mode = 1;
        this.owner = owner;
    }

    public WriterTask(OutputSink owner) {
        super(StringUtils.concat(new StringBuilder(), owner.name, " writer"), true);
        this.mode = 0;
        this.owner = owner;
    }

    @Override
    public final long runOnce() {
        switch (this.mode) {
            case 0:
                try {
                    // Returns 0 when tryFlush reports true and -1 otherwise; an IOException goes
                    // to owner.fail with a null second argument and also yields -1.
                    return this.owner.tryFlush() ? 0L : -1L;
                } catch (IOException err) {
                    this.owner.fail(err, null);
                    return -1L;
                }
            default:
                this.owner.buffer.clear();
                return -1L;
        }
    }
}
