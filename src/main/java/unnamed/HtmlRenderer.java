/*
 * Keeps a reference to its current HtmlPrintJob in one mutable public field.
 */
package unnamed;

public final class HtmlRenderer {
    public HtmlPrintJob printJob;
}
