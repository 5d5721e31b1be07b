package unnamed;

public enum DuplicateStrategy {
    NO_DUPLICATES(0),
    NORMAL(1),
    UNRESTRICTED(2);
    
    private static final EnumEntryList ENTRIES;
    /**
     * Numeric code for each constant, 0, 1 and 2 in declaration order.
     */
    private final int intValue;

    static {
        ENTRIES = new ArrayEnumEntryList(values());
    }

    private DuplicateStrategy(int i) {
        this.intValue = i;
    }
}
