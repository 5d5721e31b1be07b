package unnamed;

/** Brightness of the system bar icons: DARK icons are drawn on light bars. */
public enum Brightness {
    DARK,
    LIGHT
}
