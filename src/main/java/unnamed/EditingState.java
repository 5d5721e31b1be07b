package unnamed;

/** Text being edited and its span, from spanStart to spanEnd (exclusive). */
public final class EditingState {
    public final String text;
    public final int spanStart;
    public final int spanEnd;

    public EditingState(String text, int spanStart, int spanEnd) {
        this.text = text;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
    }
}
