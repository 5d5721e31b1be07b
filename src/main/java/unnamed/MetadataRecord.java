package unnamed;

import java.nio.ByteBuffer;

/** Stand-in for the emoji metadata of a font: it keeps the font's data, unparsed. */
public final class MetadataRecord {
    public final ByteBuffer data;

    public MetadataRecord(ByteBuffer data) {
        this.data = data;
    }
}
