/*
 * Adapts one untyped target object to several callback interfaces, and each method casts that
 * target to the type it needs: a surface holder, a preference store, an HTML renderer, a text
 * input plugin or a profile install receiver. Which role an instance plays depends only on the
 * object given to the constructor, and a call that expects a different target fails on its cast.
 * The largest path, sendApiRequest, reads a base URL and a secret from shared preferences, sends
 * an authorized JSON request and folds every outcome into an ApiResponse. The text input methods
 * edit the plugin's fields in a fixed order and restart the input method when the editing state
 * requires it.
 */
package unnamed

import android.content.SharedPreferences
import android.graphics.Rect
import android.os.IBinder
import android.os.Parcel
import android.util.Log
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import io.flutter.plugin.editing.TextInputPlugin
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.ceil
import org.json.JSONObject

class HttpPlatformListener : SurfaceCallback, ServiceCall, EditingHandler, InstallDiagnostics {
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    constructor()

    override fun clearSurface() {
        (target as SurfaceTarget).surface = null
    }

    /**
     * Writes the target request into a parcel taken from the service proxy and sends it one-way as
     * transaction code 1. The parcel is recycled in the finally block even if transact throws. The
     * completion gets null only after transact returns, so a thrown exception skips it and
     * propagates to the caller.
     */
    override fun accept(client: Any?, completion: Any?) {
        val result = completion as ResultSink?
        val proxy: BaseProxy = (client as ServiceClient).getService() as ApiServiceProxy
        val request = target as ApiRequest
        val parcel: Parcel = proxy.obtainData()
        ParcelCodec.writeParcelable(parcel, request)
        try {
            proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
        result!!.complete(null)
    }

    override fun refresh() {}

    suspend fun awaitCreating() {
        // this step is never set up, so the call always fails with a NullPointerException
        val pendingStep: (suspend () -> Unit)? = null
        pendingStep!!()
        if (!(target as StateHolder).compareAndSetStatus(CreationStatus.PENDING, CreationStatus.CREATING)) {
            throw NullPointerException()
        }
    }

    /**
     * Pairs with clearSurface, which writes null into the same field.
     */
    override fun setSurface(surface: io.flutter.embedding.engine.renderer.e?) {
        (target as SurfaceTarget).surface = surface
    }

    /**
     * Sends an HTTP request to `<base_url>/api/<apiPath>` with the stored secret as bearer token
     * and parses the reply as JSON. The returned [ApiResponse] has status 0 and no body if the
     * base URL or secret is missing or if the request fails.
     */
    fun sendApiRequest(httpMethod: String, apiPath: String, body: JSONObject?): ApiResponse {
        val prefs: SharedPreferences = (target as ReportStore).preferences
        val baseUrl = prefs.getString(BaseUrlKey, null)
        val secret = prefs.getString(SecretKey, null)

        if (baseUrl == null || secret == null) {
            // not provisioned - the data needed to reach the server is missing
            return ApiResponse(0, null)
        }

        var connection: HttpURLConnection? = null
        return try {
            // No slash handling is done, so a base "B" and a path "p" give "B/api/p". A base that
            // ends in a slash gives a double slash.
            connection = (URL("$baseUrl/api/$apiPath").openConnection() as HttpURLConnection).apply {
                requestMethod = httpMethod
                // Both timeouts are in milliseconds. When one expires the exception is caught
                // below, and the result is status 0.
                connectTimeout = 10000
                readTimeout = 15000

                // set the bearer auth header
                setRequestProperty("Authorization", "Bearer $secret")
                setRequestProperty("Accept", "application/json")

                // add a JSON body, if present
                if (body != null) {
                    // doOutput must be set before outputStream is fetched. The body is written
                    // before responseCode is read, because reading the code sends the request.
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    outputStream.use { os ->
                        os.write(body.toString().toByteArray(Charsets.UTF_8))
                    }
                }
            }

            val code = connection.responseCode
            // Only 2xx codes read inputStream. Other codes read errorStream, which may be null,
            // and then content is null.
            val stream = if (code >= 200 && code < 300)
                connection.inputStream else connection.errorStream

            // read the content payload from the response source
            val content = stream?.bufferedReader()?.use { it.readText() }

            // Null or empty content makes JSONObject("") throw, and so does a JSON array, so the
            // body is null in those cases while the status code is kept.
            ApiResponse(
                code,
                // "unwrap" any (unlikely) errors from the parse
                runCatching { JSONObject(content ?: "") }.getOrNull()
            )
        } catch (e: Exception) {
            // Any exception, including a malformed URL built from the stored base, gives the same
            // status 0 as missing configuration.
            ApiResponse(0, null)
        } finally {
            // Runs after the return value is built, so the connection is closed on every path.
            connection?.disconnect()
        }
    }

    /**
     * Sends the error text and the job's index to the plugin's channel under "onHtmlError". The
     * result callback is null, so no reply is handled.
     */
    fun onHtmlError(error: String?) {
        val job = (target as HtmlRenderer).printJob
        val owner = job.plugin
        val args = HashMap<String, Any?>()
        args["error"] = error
        args["job"] = job.index
        (owner.channel as MethodInvoker).invokeMethod("onHtmlError", args, null)
    }

    fun markCreated() {
        val holder = target as StateHolder
        if (StateHolder.statusUpdater.getAndSet(holder, CreationStatus.CREATED) != CreationStatus.CREATING) {
            throw NullPointerException()
        }
    }

    fun setClient(clientId: Int, configuration: InputConfiguration) {
        val plugin = target as TextInputPlugin
        plugin.c()
        plugin.f = configuration
        plugin.e = InputTarget(clientId, InputTargetType.FRAMEWORK_CLIENT)
        // The listener is removed from the old editable state before h is replaced, so the
        // discarded state no longer notifies the plugin.
        plugin.h.removeListener(plugin)
        val autofill = configuration.autofill
        // The new state is seeded from the autofill edit state when the configuration has one, and
        // is empty otherwise.
        plugin.h = EditableState(if (autofill != null) autofill.editState as EditingState? else null, plugin.a)
        plugin.d(configuration)
        // Sets the pending-restart flag, so the next setEditingState restarts the input method.
        plugin.i = true
        if (plugin.e.type == InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.p = false
        }
        plugin.m = null
        plugin.h.addListener(plugin)
    }

    fun updateRectFromMatrix(x: Double, y: Double, matrix: DoubleArray) {
        val plugin = target as TextInputPlugin
        // The matrix is read as 4x4 column-major. Indices 12 and 13 hold the translation, and 15
        // holds w. When entries 3, 7 and 15 are 0, 0 and 1 there is no perspective.
        val is2D: Boolean = (matrix.get(3) == 0.0 && matrix.get(7) == 0.0 && matrix.get(15) == 1.0)
        // min x, max x, min y, max y of the transformed bounds, starting at the transformed origin
        val transformedPoint = DoubleArray(4)
        transformedPoint[0] = (matrix.get(12) / matrix.get(15))
        transformedPoint[1] = transformedPoint[0]
        transformedPoint[2] = (matrix.get(13) / matrix.get(15))
        transformedPoint[3] = transformedPoint[2]
        val transform = RectMatrix(is2D, matrix, transformedPoint)
        // The transformed origin is already stored, and the other three corners of the x by y box
        // widen the bounds.
        transform.expand(x, 0.0)
        transform.expand(x, y)
        transform.expand(0.0, y)

        val scale: Float = plugin.a.getContext().getResources().getDisplayMetrics().density
        // Mins are truncated and maxes are rounded up, so the pixel rect covers the fractional
        // bounds. With minX 10.4, maxX 20.2 and density 2, left is 20 and right is ceil(40.4) =
        // 41.
        plugin.m = Rect(
            (transformedPoint[0] * scale).toInt(),
            (transformedPoint[2] * scale).toInt(),
            ceil(transformedPoint[1] * scale).toInt(),
            ceil(transformedPoint[3] * scale).toInt()
        )
    }

    fun setEditingState(state: EditingState) {
        val plugin = target as TextInputPlugin
        val view: View = plugin.a
        // The comparison runs only when no restart is pending and the previous span is valid, with
        // start >= 0 and end > start. Otherwise the flag keeps its value.
        if (!plugin.i) {
            val last = plugin.o
            if (last != null) {
                val start = last.spanStart
                if (start >= 0) {
                    val end = last.spanEnd
                    if (end > start) {
                        val length = end - start
                        val newEnd = state.spanEnd
                        val newStart = state.spanStart
                        // a restart is needed unless the span has the same length and text
                        var changed = true
                        // If the previous span is "ab" at 3..5 and the new one is "ab" at 0..2,
                        // the lengths match and every character matches, so changed becomes false.
                        if (length == newEnd - newStart) {
                            var index = 0
                            while (true) {
                                if (index >= length) {
                                    changed = false
                                    break
                                }
                                if (last.text[index + start] != state.text[index + newStart]) {
                                    break
                                }
                                index++
                            }
                        }
                        plugin.i = changed
                    }
                }
            }
        }
        plugin.o = state
        plugin.h.setState(state)
        // The state is pushed to the editable before the restart, so the restarted input method
        // sees the new text.
        if (plugin.i) {
            plugin.b.restartInput(view)
            plugin.i = false
        }
    }

    fun setPlatformViewClient(platformViewId: Int, usesVirtualDisplay: Boolean) {
        val plugin = target as TextInputPlugin
        val view: View = plugin.a
        // A virtual display view takes focus and restarts input at once, which clears any pending
        // restart. A physical display view only records its target and clears j.
        if (usesVirtualDisplay) {
            view.requestFocus()
            plugin.e = InputTarget(platformViewId, InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW)
            plugin.b.restartInput(view)
            plugin.i = false
            return
        }
        plugin.e = InputTarget(platformViewId, InputTargetType.PHYSICAL_DISPLAY_PLATFORM_VIEW)
        plugin.j = null
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with data cast to Throwable. Other codes, including
     * unlisted ones that map to an empty message, are logged at debug level. Every code is then
     * passed to the receiver.
     */
    override fun onResult(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Preference keys that sendApiRequest reads for the server base URL and the bearer secret.
     */
    companion object {
        private val BaseUrlKey: String = "base_url"
        private val SecretKey: String = "secret"
    }
}
