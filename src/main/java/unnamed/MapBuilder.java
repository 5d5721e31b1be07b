package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds a map entry by entry, in insertion order. */
public final class MapBuilder {
    public final LinkedHashMap map = new LinkedHashMap();

    public final void put(String key, Object value) {
        map.put(key, value);
    }

    public final Map build() {
        return map;
    }
}
