package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapHelpers {

    /** A map of the pairs in the given order; a later pair replaces an earlier one's value. */
    public static Map toMap(KeyValuePair[] pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length);
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }

    public static MapBuilder newBuilder() {
        return new MapBuilder();
    }
}
