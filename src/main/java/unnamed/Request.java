/*
 * Immutable request description holding streams, headers, options, interceptors and an optional
 * template.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    public final List streams;
    public final Map headers;
    public final Map options;
    public final List interceptors;
    public final Template template;

    public Request(List streams, LinkedHashMap headers, LinkedHashMap options, ArrayList interceptors, Template template, int defaults) {
        Map headerMap = headers;
        Map optionMap = options;
        List interceptorList = interceptors;
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        // Each set bit in defaults discards the matching argument. Bits 2, 4 and 8 swap headers,
        // options and interceptors for empty ones, and bit 16 makes template null. With defaults
        // 6, headers and options become EmptyMap while interceptors and template are kept.
        if ((defaults & 2) != 0) {
            headerMap = emptyMap;
        }
        if ((defaults & 4) != 0) {
            optionMap = emptyMap;
        }
        if ((defaults & 8) != 0) {
            interceptorList = EmptyList.INSTANCE;
        }
        if ((defaults & 16) != 0) {
            template = null;
        }
        // getClass on a null reference throws NullPointerException, so these three must be
        // non-null once defaults are applied; streams is not checked.
        headerMap.getClass();
        optionMap.getClass();
        interceptorList.getClass();
        this.streams = streams;
        this.headers = headerMap;
        this.options = optionMap;
        this.interceptors = interceptorList;
        this.template = template;
    }

    public final String toString() {
        String templatePart;
        Template template = this.template;
        if (template == null) {
            templatePart = "";
        } else {
            templatePart = ", template=" + Template.describe(template.value);
        }
        // The template part is left out when template is null; the suffix is the hash code from
        // Object, in hex.
        return "Request(streams=" + this.streams + templatePart + ")@" + Integer.toHexString(hashCode());
    }
}
