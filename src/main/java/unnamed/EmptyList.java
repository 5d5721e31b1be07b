package unnamed;

import java.util.AbstractList;

/** The shared list with no elements; it prints as []. */
public final class EmptyList extends AbstractList {
    public static final EmptyList INSTANCE = new EmptyList();

    @Override
    public final Object get(int index) {
        throw new IndexOutOfBoundsException("Index " + index + " in an empty list");
    }

    @Override
    public final int size() {
        return 0;
    }
}
