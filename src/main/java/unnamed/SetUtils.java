/*
 * Turns a string array into a set that keeps insertion order; later duplicates are dropped.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetUtils {

    public static Set toSet(String[] values) {
        return new LinkedHashSet(Arrays.asList(values));
    }
}
