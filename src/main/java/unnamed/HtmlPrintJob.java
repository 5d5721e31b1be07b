package unnamed;

/** A print job of the HTML renderer: the plugin that runs it and its number there. */
public final class HtmlPrintJob {
    public HtmlPrintPlugin plugin;
    public int index;
}
