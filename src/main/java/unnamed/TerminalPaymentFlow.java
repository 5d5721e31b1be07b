/*
 * Runs a card-terminal payment for a server-side request and reports the outcome back to the
 * server. startPayment admits one payment at a time and queues it on a single background thread.
 * startRequest and queryRequest block the calling thread while they call the server through
 * HttpPlatformListener and drive the terminal through SmartPosBridge, which they do by posting
 * tasks to the main looper and waiting on a CountDownLatch. The terminal's result map becomes a
 * complete or fail report, which is saved in SharedPreferences under "report." plus the request id
 * before it is sent and removed once the server takes it, so recoverPendingReports can resend
 * leftovers. Every path ends in a PaymentResult whose status string tells the caller what
 * happened.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TerminalPaymentFlow {

    /**
     * With one worker thread, queued payment tasks run strictly one after another; the running
     * flag keeps a second task from even being queued.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Terminal calls are posted through this main-looper handler while the posting thread waits on
     * a latch. Calling these methods on the main thread would block the very thread that must run
     * the posted task until the wait times out.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * success must be exactly true and refNum a String: {success:true, refNum:"123"} yields a
     * complete report, while {success:true} with no refNum, or any other map, goes to failRequest.
     * Values of the wrong type count as absent.
     */
    public static PaymentResult handleResponse(ReportStore reportStore, HttpPlatformListener listener, String requestId, Map<String, Object> result) 
            throws InterruptedException, JSONException {

        String message = (result.get("message") instanceof String) ? (String) result.get("message") : null;
        String refNum = (result.get("refNum") instanceof String) ? (String) result.get("refNum") : null;
        
        if (ObjectUtils.equal(result.get("success"), true) && refNum != null) {
            String maskedCardNum = (result.get("") instanceof String) ? (String) result.get("") : null;
            String terminalId = (result.get("terminalId") instanceof String) ? (String) result.get("terminalId") : null;

            ReportRecord report = new ReportRecord(requestId, "complete", refNum, maskedCardNum, terminalId, null, null, true);
            return storeAndSubmitReport(reportStore, listener, report);
        } 

        // charged is false unless the map holds exactly true. state must be an Integer, so 5
        // becomes "5" and a Long or String state becomes null.
        boolean charged = ObjectUtils.equal(result.get("charged"), true);
        Integer state = (result.get("state") instanceof Integer) ? (Integer) result.get("state") : null;
        String stateStr = state != null ? String.valueOf(state.intValue()) : null;
        
        return failRequest(reportStore, listener, requestId, stateStr, message, charged, refNum);
    }

    /**
     * Records the failure and turns the store outcome into failed, or into unresolved when the
     * card was charged, so that a charged failure is kept apart from a plain one.
     */
    public static PaymentResult failRequest(ReportStore reportStore, HttpPlatformListener listener, String requestId, String state, String message, boolean charged, String refNum) 
            throws InterruptedException, JSONException {
        
        ReportRecord report = new ReportRecord(requestId, "fail", refNum, null, null, state, message, charged);
        PaymentResult result = storeAndSubmitReport(reportStore, listener, report);
        
        // A stored fail report comes back as "paid"; map it to the caller's outcome.
        if (ObjectUtils.equal(result.status, "paid")) {
            return new PaymentResult(charged ? "unresolved" : "failed", message, refNum);
        }
        
        return result;
    }

    /**
     * Returns false and does nothing while another payment holds the running flag; otherwise it
     * queues a PaymentTask and returns true at once, before the payment runs.
     */
    public static boolean startPayment(final PaymentCallback callback, final SmartPosBridge bridge, final Activity activity, final Context context, final String requestId, final boolean recover) {
        // Only one payment may run at a time.
        if (!running.compareAndSet(false, true)) {
            return false;
        }
        
        executor.execute(new PaymentTask(callback, bridge, activity, context, requestId, recover));
        return true;
    }

    public static PaymentResult startRequest(ReportStore storage, HttpPlatformListener listener, SmartPosBridge bridge, String requestId) 
            throws InterruptedException, JSONException {
        
        // A 409 response means the request can no longer be started and yields the status closed;
        // any other failure yields error.
        ApiResponse startResponse = listener.sendApiRequest("POST", "pos-terminal/requests/" + requestId + "/start", null);
        JSONObject joData = startResponse.body; 
        
        if (!startResponse.isSuccessful()) {
            if (startResponse.code == 409) {
                String jsonMessage = null;
                if (joData != null) {
                    // optString returns an empty string for a missing key, so an empty message is
                    // treated as no message and the fixed text is used.
                    jsonMessage = joData.optString("message");
                    if (!(jsonMessage != null && jsonMessage.length() > 0)) {
                        jsonMessage = null;
                    }
                }
                if (jsonMessage == null) {
                    jsonMessage = "این درخواست دیگر معتبر نیست.";
                }
                return new PaymentResult("closed", jsonMessage, null);
            }
            return new PaymentResult("error", "ارتباط با سرور برقرار نشد؛ اینترنت دستگاه را بررسی کنید.", null);
        }
        
        if (joData == null) {
            return new PaymentResult("error", "پاسخ سرور نامعتبر بود.", null);
        }
        
        JSONObject joRequest = joData.optJSONObject("request");
        if (joRequest == null) {
            return new PaymentResult("error", "پاسخ سرور نامعتبر بود.", null);
        }
        
        // getLong and getString throw JSONException when amount or res_num is missing, and that
        // exception propagates out of this method.
        long amount = joRequest.getLong("amount");
        String resNum = joRequest.getString("res_num");

        // The amount is sent as decimal text, so 25000 becomes "25000", with res_num as the order
        // id.
        Map<String, Object> response = postAndAwait(bridge, String.valueOf(amount), resNum);
        String openRefNum = null;
        
        if (response != null && (response.get("openRefNum") instanceof String)) {
            openRefNum = (String) response.get("openRefNum");
        }
        
        // The terminal still holds an open transaction: try to close it, then retry the payment.
        if (openRefNum != null) {
            CountDownLatch latch = new CountDownLatch(1);
            IntResultHolder result = new IntResultHolder();
            // The value starts at -1, so a close that gets no answer within 30 seconds can be told
            // apart from one that reported a code.
            result.value = -1;
            
            mainHandler.post(new QuadArgRunnable(bridge, openRefNum, result, latch, 5));
            latch.await(30L, TimeUnit.SECONDS);
            
            int closeRes = result.value;
            // Only an explicit nonzero code stops here, with state 111 and charged false. A code
            // of 0 or a timeout (-1) falls through to a second payment attempt with the same
            // amount and res_num.
            if (closeRes != -1 && closeRes != 0) {
                return failRequest(storage, listener, requestId, "111", "ترمینال یک تراکنش باز دارد که بسته نشد. از پشتیبانی بپرسید. شماره\u200cی پیگیری: " + openRefNum, false, openRefNum);
            }
            response = postAndAwait(bridge, String.valueOf(amount), resNum);
        }
        
        // Null means the terminal gave no answer within postAndAwait's wait, on either the first
        // or the retried attempt.
        if (response == null) {
            return new PaymentResult("error", "پاسخی از کارتخوان دریافت نشد.", null);
        }
        
        return handleResponse(storage, listener, requestId, response);
    }

    /**
     * Looks up the terminal's record of a request by the res_num the server holds for it, then
     * handles the answer like a fresh payment result.
     */
    public static PaymentResult queryRequest(ReportStore reportStore, HttpPlatformListener listener, SmartPosBridge bridge, String requestId) 
            throws InterruptedException, JSONException {
        
        ApiResponse queryResponse = listener.sendApiRequest("GET", "pos-terminal/requests/".concat(requestId), null);
        JSONObject joData = queryResponse.body;
        JSONObject joRequest = (joData != null) ? joData.optJSONObject("request") : null;
        
        String resNum = (joRequest != null) ? joRequest.optString("res_num") : null;
        // resNum is null only when the body or its request object is missing. Both that case and
        // an empty res_num end in error without contacting the terminal.
        if (resNum == null) {
            resNum = "";
        }
        
        if (queryResponse.isSuccessful() && resNum.length() != 0) {
            CountDownLatch latch = new CountDownLatch(1);
            ResultHolder result = new ResultHolder();
            
            mainHandler.post(new QuadArgRunnable(bridge, resNum, result, latch, 4));
            // A timeout after two minutes leaves result.value null, which yields error.
            latch.await(2L, TimeUnit.MINUTES);
            
            Map<String, Object> response = (Map<String, Object>) result.value;
            if (response == null) {
                return new PaymentResult("error", "پاسخی از کارتخوان دریافت نشد.", null);
            }
            
            // found must be exactly false to give unknown. A missing found key goes on to
            // handleResponse, which fails the request unless success and refNum are present.
            if (ObjectUtils.equal(response.get("found"), false)) {
                return new PaymentResult("unknown", null, null);
            }
            
            return handleResponse(reportStore, listener, requestId, response);
        }
        
        return new PaymentResult("error", "ارتباط با سرور برقرار نشد.", null);
    }

    /**
     * Posts the payment to the terminal and blocks for up to ten minutes until the task fills
     * result and counts down the latch. Returns the stored map, or null on timeout or when nothing
     * was stored.
     */
    public static Map<String, Object> postAndAwait(SmartPosBridge bridge, String amount, String orderId) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ResultHolder result = new ResultHolder();
        
        mainHandler.post(new FirebaseInitTask(bridge, amount, orderId, result, latch));
        latch.await(10L, TimeUnit.MINUTES);
        
        return (Map<String, Object>) result.value;
    }

    /**
     * Saves the report, tries to deliver it, and derives the caller-facing status from the report
     * kind and the request status in the server's reply.
     */
    public static PaymentResult storeAndSubmitReport(ReportStore reportStore, HttpPlatformListener listener, ReportRecord reportRecord) 
            throws InterruptedException, JSONException {
        
        SharedPreferences prefs = reportStore.preferences;
        SharedPreferences.Editor editor = prefs.edit();
        String requestId = reportRecord.requestId;
        
        // Persist the report first so it can be resent later if delivery fails.
        String reportKey = StringUtils.join("report.", requestId);
        // JSONObject.put removes a key whose value is null, so absent fields are simply missing
        // from the stored JSON, and recoverPendingReports reads them back as null.
        JSONObject joReport = new JSONObject();
        joReport.put("requestId", requestId);
        joReport.put("kind", reportRecord.kind);
        joReport.put("refNum", reportRecord.refNum);
        joReport.put("", reportRecord.maskedPan);
        joReport.put("terminalSerial", reportRecord.terminalSerial);
        joReport.put("state", reportRecord.state);
        joReport.put("message", reportRecord.message);
        joReport.put("charged", reportRecord.charged);
        
        // apply saves in the background, so the stored copy may not yet be on disk when sending
        // starts.
        editor.putString(reportKey, joReport.toString()).apply();

        ApiResponse submitResponse = null;
        boolean sentSuccessfully = false;
        
        // Makes up to three attempts. A code of 0, or of 500 and above, is retried after sleeping
        // 1500, 3000 and then 4500 ms, so a delivery that fails every time blocks for about nine
        // seconds. Any other code, 4xx included, counts as delivered.
        for (int i = 1; i < 4; i++) {
            submitResponse = sendReport(listener, reportRecord);
            if (submitResponse.code != 0 && submitResponse.code < 500) {
                sentSuccessfully = true;
                break;
            }
            Thread.sleep((long) i * 1500);
        }

        // Only a delivered report is removed; an undelivered one stays stored for
        // recoverPendingReports.
        if (sentSuccessfully) {
            prefs.edit().remove("report." + requestId).apply();
        }

        // The status is read from the last response even when that response did not count as
        // delivered.
        String responseReqStatus = null;
        if (submitResponse != null && submitResponse.body != null) {
            JSONObject joRequest = submitResponse.body.optJSONObject("request");
            responseReqStatus = (joRequest != null) ? joRequest.optString("status") : null;
        }

        // The cases are checked in order. A complete report gives paid on server status paid,
        // unresolved on unresolved, and paid_unreported when undelivered, and every fail report
        // gives paid with its message. A delivered complete report with any other status falls
        // through to error with the server's message.
        if (reportRecord.kind.equals("complete") && ObjectUtils.equal(responseReqStatus, "paid")) {
            return new PaymentResult("paid", null, reportRecord.refNum);
        }
        if (reportRecord.kind.equals("complete") && ObjectUtils.equal(responseReqStatus, "unresolved")) {
            String message = StringUtils.join("پرداخت از کارت کسر شد اما روی فاکتور ثبت نشد. شماره\u200cی پیگیری: ", reportRecord.refNum);
            return new PaymentResult("unresolved", message, reportRecord.refNum);
        }
        if (reportRecord.kind.equals("complete") && !sentSuccessfully) {
            String message = "پرداخت انجام شد؛ ثبت روی فاکتور با برگشتن اینترنت انجام می\u200cشود.";
            return new PaymentResult("paid_unreported", message, reportRecord.refNum);
        }
        if (reportRecord.kind.equals("fail")) {
            return new PaymentResult("paid", reportRecord.message, reportRecord.refNum);
        }
        
        String errorMessage = null;
        if (submitResponse != null && submitResponse.body != null) {
            errorMessage = submitResponse.body.optString("message");
            if (!(errorMessage != null && errorMessage.length() > 0)) {
                errorMessage = null;
            }
        }
        return new PaymentResult("error", errorMessage, null);
    }

    /**
     * Resends every stored report once, with no retry loop; reports that are still undelivered
     * stay stored for the next call.
     */
    public static void recoverPendingReports(Context context) throws JSONException {
        ReportStore reportStore = new ReportStore(context, 1);
        HttpPlatformListener listener = new HttpPlatformListener(reportStore);
        SharedPreferences prefs = reportStore.preferences;
        
        final String prefix = "report.";
        
        Map allPrefs = prefs.getAll();
        LinkedHashMap<String, Object> filteredReports = new LinkedHashMap<>();
        
        // Only entries under the report. prefix are collected, in the map's iteration order,
        // before any parsing or sending.
        Set<Map.Entry> entrySet = allPrefs.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            if (StringUtils.startsWith(key, prefix, false)) {
                filteredReports.put(entry.getKey(), entry.getValue());
            }
        }

        ArrayList<ReportRecord> records = new ArrayList<>();

        // Unreadable stored reports are dropped; the rest are resent.
        for (Map.Entry<String, Object> entry : filteredReports.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // A non-string value, or JSON without requestId or kind, cannot become a record and is
            // deleted from storage for good.
            String jsonStr = (value instanceof String) ? (String) value : null;
            
            ReportRecord report = null;
            
            if (jsonStr != null) {
                Object parseResult;
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    String reqId = jo.getString("requestId");
                    String kind = jo.getString("kind");
                    String refNum = jo.optString("refNum");
                    // optString returns an empty string for a missing field, and the text null is
                    // also mapped back to null, so a stored report without refNum yields a null
                    // refNum.
                    if (refNum.length() <= 0 || refNum.equals("null")) refNum = null;
                    
                    String maskedPan = jo.optString("");
                    if (maskedPan.length() <= 0 || maskedPan.equals("null")) maskedPan = null;
                    
                    String termSerial = jo.optString("terminalSerial");
                    if (termSerial.length() <= 0 || termSerial.equals("null")) termSerial = null;
                    
                    String state = jo.optString("state");
                    if (state.length() <= 0 || state.equals("null")) state = null;
                    
                    String message = jo.optString("message");
                    if (message.length() <= 0 || message.equals("null")) message = null;
                    
                    // optBoolean returns false when charged is missing.
                    boolean charged = jo.optBoolean("charged");
                    
                    parseResult = new ReportRecord(reqId, kind, refNum, maskedPan, termSerial, state, message, charged);
                } catch (Throwable throwable) {
                    parseResult = new FailureResult(throwable);
                }
                
                report = (parseResult instanceof FailureResult) ? null : (ReportRecord) parseResult;
            }
            
            if (report == null) {
                prefs.edit().remove(key).apply();
            }
            if (report != null) {
                records.add(report);
            }
        }

        // Each record is sent once, and the same code test as in storeAndSubmitReport decides
        // whether its stored copy is removed.
        for (ReportRecord report : records) {
            ApiResponse response = sendReport(listener, report);
            if (response.code != 0 && response.code < 500) {
                String reqId = report.requestId;
                prefs.edit().remove("report." + reqId).apply();
            }
        }
    }

    /**
     * Posts a complete report to the request's complete endpoint and any other kind to its fail
     * endpoint. For complete, a missing refNum is sent as an empty string. Elsewhere a null value
     * makes put leave that key out of the body.
     */
    public static ApiResponse sendReport(HttpPlatformListener listener, ReportRecord reportRecord) throws JSONException {
        String kind = reportRecord.kind;
        String refNum = reportRecord.refNum;
        boolean isComplete = kind.equals("complete");
        String requestId = reportRecord.requestId;
        
        if (isComplete) {
            if (refNum == null) refNum = "";
            String maskedPan = reportRecord.maskedPan;
            String termSerial = reportRecord.terminalSerial;
            
            return listener.sendApiRequest("POST", "pos-terminal/requests/" + requestId + "/complete", 
                    new JSONObject().put("ref_num", refNum).put("masked_pan", maskedPan).put("terminal_serial", termSerial));
        }
        
        String state = reportRecord.state;
        String message = reportRecord.message;
        boolean charged = reportRecord.charged;
        
        return listener.sendApiRequest("POST", "pos-terminal/requests/" + requestId + "/fail", 
                new JSONObject().put("state", state).put("message", message).put("charged", charged).put("ref_num", refNum));
    }
}
