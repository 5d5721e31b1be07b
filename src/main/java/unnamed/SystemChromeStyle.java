package unnamed;

/** A requested system bar style; null fields are left as they are. */
public final class SystemChromeStyle {
    public Brightness statusBarIconBrightness;
    public Brightness navigationBarIconBrightness;
    public Integer statusBarColor;
    public Integer navigationBarColor;
    public Integer navigationBarDividerColor;
    public Boolean statusBarContrastEnforced;
    public Boolean navigationBarContrastEnforced;
}
