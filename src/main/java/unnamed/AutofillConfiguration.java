package unnamed;

public final class AutofillConfiguration {
    /** The editing state the field starts with; an EditingState. */
    public Object editState;
}
