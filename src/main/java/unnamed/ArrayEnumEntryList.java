/*
 * A read-only List view over an Enum array. get and size read the array directly, so later changes
 * to the array show through, and add, set and remove throw UnsupportedOperationException from
 * AbstractList.
 */
package unnamed;

import java.util.AbstractList;

public final class ArrayEnumEntryList extends AbstractList implements EnumEntryList {
    public final Enum[] entries;

    public ArrayEnumEntryList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public final Object get(int index) {
        return entries[index];
    }

    @Override
    public final int size() {
        return entries.length;
    }
}
