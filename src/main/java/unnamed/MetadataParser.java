package unnamed;

import java.nio.MappedByteBuffer;

public final class MetadataParser {

    /** Stand-in for the emoji metadata parser: the record only keeps the mapped font data. */
    public static MetadataRecord parse(MappedByteBuffer buffer) {
        return new MetadataRecord(buffer);
    }
}
