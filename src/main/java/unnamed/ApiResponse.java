package unnamed;

import org.json.JSONObject;

/** The HTTP status of an API call (0 when the server was not reached) and its JSON body, if any. */
public final class ApiResponse {
    public final int code;
    public final JSONObject body;

    public ApiResponse(int code, JSONObject body) {
        this.code = code;
        this.body = body;
    }

    public final boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
