package unnamed;

public final class HtmlPrintPlugin {
    /** The method channel to the framework; a MethodInvoker. */
    public Object channel;
}
