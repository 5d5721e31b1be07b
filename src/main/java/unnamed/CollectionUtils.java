/*
 * Two small collection helpers: a set membership test, and a list joiner that builds its text in
 * one StringBuilder and returns that builder.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class CollectionUtils {

    public static boolean contains(Set set, Object value) {
        return set.contains(value);
    }

    /** The items joined by the separator, between the prefix and postfix (null is none). */
    public static CharSequence joinToString(List items, CharSequence separator, CharSequence prefix,
                                            CharSequence postfix, CharSequence truncated, int defaults) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < items.size(); i++) {
            // The separator goes before every item but the first. For example, [a, b, c] with "-",
            // prefix "[" and a null postfix gives [a-b-c, and an empty list gives only the prefix
            // and postfix.
            if (i > 0) sb.append(separator);
            sb.append(items.get(i));
        }
        return sb.append(postfix == null ? "" : postfix);
    }
}
