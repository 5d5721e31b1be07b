package unnamed;

public final class InputConfiguration {
    /** Null when the input field takes no part in autofill. */
    public AutofillConfiguration autofill;
}
