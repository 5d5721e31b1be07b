/*
 * Copies a String array into a new ArrayList without its nulls, so {"a", null, "b"} gives [a, b].
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArrayUtils {

    public static List toNonNullList(String[] values) {
        ArrayList list = new ArrayList(values.length);
        for (String value : values) {
            if (value != null) list.add(value);
        }
        return list;
    }
}
