/*
 * Runs one of many small callbacks, chosen by the integer kind and applied to the two stored
 * objects, which each case casts to the types it expects. The cases cover barcode scanner replies,
 * camera start results and errors, releasing a camera surface, showing and reporting a POS payment
 * outcome, polling a print job, font and source callbacks, cancelling scopes, and running a task
 * under a latch or a thread marker. The kind and both objects are final, so one instance always
 * performs the same action each time it runs. Objects of the wrong type for the kind fail with a
 * ClassCastException inside run.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.view.Surface;
import android.widget.TextView;

import com.example.katira_general.pos.PosPayActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 15 each have their own case, and any other value falls to
     * the guarded-executor branch.
     */
    public final int kind;
    /**
     * The two operands; what each must be depends on kind, as cast in the matching case of run.
     */
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        KeyValuePair[] sizeEntries;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (this.kind) {
            // Hands the scan result to the message sink.
            case 0:
                ScanResult scanResult = (ScanResult) firstArg;
                ((MessageSink) secondArg).send(scanResult);
                return;
            // Releases the Surface first, then the SurfaceTexture.
            case 1:
                ((Surface) firstArg).release();
                ((SurfaceTexture) secondArg).release();
                return;
            // Delivers the second object to the forwarding task's target.
            case 2:
                ((ForwardingTask) firstArg).target.deliver(secondArg);
                return;
            case 3:
                // Answers the handler's pending method call with the map {name: barcode, data:
                // list}; the pending result is cleared even when it was already null, so each call
                // is answered at most once.
                BarcodeScannerHandler barcodeHandler = (BarcodeScannerHandler) firstArg;
                List list = (List) secondArg;
                MethodResult barcodeResult = barcodeHandler.pendingResult;
                if (barcodeResult != null) {
                    KeyValuePair[] barcodeEntries = new KeyValuePair[2];
                    barcodeEntries[0] = new KeyValuePair("name", "barcode");
                    barcodeEntries[1] = new KeyValuePair("data", list);
                    barcodeResult.success(MapHelpers.toMap(barcodeEntries));
                }
                barcodeHandler.pendingResult = null;
                return;
            case 4:
                // Same clearing rule as kind 3, but the pending call gets
                // MOBILE_SCANNER_BARCODE_ERROR with the string as its message.
                BarcodeScannerHandler errorHandler = (BarcodeScannerHandler) firstArg;
                String errorMessage = (String) secondArg;
                MethodResult errorResult = errorHandler.pendingResult;
                if (errorResult != null) {
                    errorResult.error("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null);
                }
                errorHandler.pendingResult = null;
                return;
            case 5:
                // Replies to a camera start with an eight-entry map; width and height are nested
                // under size, e.g. a 1280 by 720 preview gives size {width: 1280, height: 720}.
                MethodResult startResult = (MethodResult) firstArg;
                KeyValuePair[] stateEntries = new KeyValuePair[8];
                CameraState cameraState = (CameraState) secondArg;
                Long textureId = cameraState.textureId;
                sizeEntries = new KeyValuePair[2];
                sizeEntries[0] = new KeyValuePair("width", cameraState.width);
                sizeEntries[1] = new KeyValuePair("height", cameraState.height);
                stateEntries[0] = new KeyValuePair("textureId", textureId);
                stateEntries[1] = new KeyValuePair("size", MapHelpers.toMap(sizeEntries));
                stateEntries[2] = new KeyValuePair("naturalDeviceOrientation", cameraState.naturalDeviceOrientation);
                stateEntries[3] = new KeyValuePair("handlesCropAndRotation", cameraState.handlesCropAndRotation);
                stateEntries[4] = new KeyValuePair("sensorOrientation", cameraState.sensorOrientation);
                stateEntries[5] = new KeyValuePair("currentTorchState", cameraState.currentTorchState);
                stateEntries[6] = new KeyValuePair("numberOfCameras", cameraState.numberOfCameras);
                stateEntries[7] = new KeyValuePair("cameraDirection", cameraState.cameraDirection);
                startResult.success(MapHelpers.toMap(stateEntries));
                return;
            case 6:
                // The exception type picks the error code, checked in order; any exception not of
                // the three listed types gets MOBILE_SCANNER_GENERIC_ERROR.
                Exception exception = (Exception) firstArg;
                MethodResult failureResult = (MethodResult) secondArg;
                if (exception instanceof AlreadyStartedException) {
                    failureResult.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                }
                if (exception instanceof CameraException) {
                    failureResult.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                } else if (exception instanceof NoCameraException) {
                    failureResult.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                } else {
                    failureResult.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    return;
                }
            case 7:
                // Shows a payment outcome on the activity, then schedules a follow-up task.
                PosPayActivity posPayActivity = (PosPayActivity) firstArg;
                PaymentResult paymentResult = (PaymentResult) secondArg;
                String status = paymentResult.status;
                // title text, title color and how long to show the result before closing
                ValueTriple display;
                // Example: paid gives its title, #4CAF50 and a 3000 ms delay; any unlisted status
                // falls to default with #EF5350 and 5000 ms.
                switch (status) {
                    case "unknown":
                        display = new ValueTriple("", "#FFFFFF", 0L);
                        break;
                    case "paid":
                        display = new ValueTriple("\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f",
                                "#4CAF50", 3000L);
                        break;
                    case "paid_unreported":
                        display = new ValueTriple("\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f",
                                "#4CAF50", 4000L);
                        break;
                    case "unresolved":
                        display = new ValueTriple("\u0646\u062a\u06cc\u062c\u0647 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0628\u0631\u0631\u0633\u06cc \u062f\u0627\u0631\u062f",
                                "#FFB300", 8000L);
                        break;
                    default:
                        display = new ValueTriple("\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f",
                                "#EF5350", 5000L);
                        break;
                }
                String titleText = (String) display.first;
                String titleColor = (String) display.second;
                long delay = ((Number) display.third).longValue();
                // Only the unknown status yields zero, so the activity is finished at once without
                // touching any view.
                if (delay == 0L) {
                    posPayActivity.finish();
                    return;
                }
                // Each view is checked for null before use, and the check names the missing field.
                TextView titleLabel = posPayActivity.titleView;
                if (titleLabel == null) {
                    ObjectUtils.throwUninitialized("title");
                    throw null;
                }
                titleLabel.setText(titleText);
                TextView colorLabel = posPayActivity.titleView;
                if (colorLabel == null) {
                    ObjectUtils.throwUninitialized("title");
                    throw null;
                }
                int parseColor = Color.parseColor(titleColor);
                colorLabel.setTextColor(parseColor);
                TextView detailLabel = posPayActivity.detailView;
                if (detailLabel == null) {
                    ObjectUtils.throwUninitialized("detail");
                    throw null;
                }
                String message = paymentResult.message;
                String refNum = paymentResult.refNum;
                // The reference line exists only when refNum is non-null.
                String refLine = refNum != null
                        ? "\u0634\u0645\u0627\u0631\u0647\u200c\u06cc \u067e\u06cc\u06af\u06cc\u0631\u06cc: ".concat(refNum)
                        : null;
                // The message and reference line go through toNonNullList and are joined with
                // newlines into the detail text.
                List lines = ArrayUtils.toNonNullList(new String[]{message, refLine});
                detailLabel.setText(CollectionUtils.joinToString(lines, "\n", null, null, null, 62));
                // Posts a PosPayTask with code 2 after the delay chosen above, e.g. 8000 ms for
                // unresolved.
                posPayActivity.handler.postDelayed(new PosPayTask(posPayActivity, 2), delay);
                return;
            case 8:
                // Reports the payment to the method caller as a map of status, message and refNum,
                // with no null checks on the values.
                MethodResult paymentSink = (MethodResult) firstArg;
                KeyValuePair[] paymentEntries = new KeyValuePair[3];
                PaymentResult reportedPayment = (PaymentResult) secondArg;
                String reportedStatus = reportedPayment.status;
                String reportedMessage = reportedPayment.message;
                paymentEntries[0] = new KeyValuePair("status", reportedStatus);
                paymentEntries[1] = new KeyValuePair("message", reportedMessage);
                paymentEntries[2] = new KeyValuePair("refNum", reportedPayment.refNum);
                paymentSink.success(MapHelpers.toMap(paymentEntries));
                return;
            case 9:
                ((CameraStateListener) firstArg).onStateChanged((CameraDeviceState) secondArg);
                return;
            case 10:
                // One poll of a print job's state, with polling[0] as the shared flag.
                final PrintJobHolder printJobHolder = (PrintJobHolder) firstArg;
                final boolean[] polling = (boolean[]) secondArg;
                final MethodCall channel = printJobHolder.channel;
                final PrintJob printJob = printJobHolder.printJob;
                // A missing job counts as failed.
                int state = printJob == null ? PrintJobInfo.STATE_FAILED : printJob.getInfo().getState();
                // Each final state sends exactly one result and clears polling[0].
                if (state == PrintJobInfo.STATE_COMPLETED) {
                    channel.sendResult(printJobHolder, true, null);
                    polling[0] = false;
                    return;
                } else if (state == PrintJobInfo.STATE_CANCELED) {
                    channel.sendResult(printJobHolder, false, null);
                    polling[0] = false;
                    return;
                } else if (state != PrintJobInfo.STATE_FAILED) {
                    return;
                } else {
                    channel.sendResult(printJobHolder, false, "Unable to print");
                    polling[0] = false;
                    return;
                }
            case 11:
                // Reports a failure with the exception's message; success is true only if the job
                // exists and has completed.
                PrintJobHolder failedHolder = (PrintJobHolder) firstArg;
                Exception failure = (Exception) secondArg;
                MethodCall failedChannel = failedHolder.channel;
                PrintJob failedJob = failedHolder.printJob;
                failedChannel.sendResult(failedHolder, failedJob != null && failedJob.isCompleted(), failure.getMessage());
                return;
            case 12:
                ((FontLoader) firstArg).onTypefaceRetrieved((Typeface) secondArg);
                return;
            case 13:
                // Wraps the source in a SourceEvent and passes it to whichever consumer the
                // reference holds when this runs.
                SourceHandle source = (SourceHandle) firstArg;
                AtomicReference consumerRef = (AtomicReference) secondArg;
                ((ValueConsumer) consumerRef.get()).accept(new SourceEvent(source));
                return;
            case 14:
                // Cancels the two task scopes stored in the holders, first then second.
                ResultHolder firstHolder = (ResultHolder) firstArg;
                ResultHolder secondHolder = (ResultHolder) secondArg;
                ScopeUtils.cancel((TaskScope) firstHolder.value);
                ScopeUtils.cancel((TaskScope) secondHolder.value);
                return;
            case 15:
                DispatchTask dispatchTask = (DispatchTask) firstArg;
                CountDownLatch countDownLatch = (CountDownLatch) secondArg;
                // The latch is counted down in finally, so a waiting thread is released even if
                // the task throws.
                try {
                    dispatchTask.run();
                    return;
                } finally {
                    countDownLatch.countDown();
                }
            default:
                // The insideTask marker is set for the duration of the runnable and removed in
                // finally, so a throwing runnable does not leave it set.
                GuardedExecutor guardedExecutor = (GuardedExecutor) firstArg;
                Runnable runnable = (Runnable) secondArg;
                guardedExecutor.insideTask.set(Boolean.TRUE);
                try {
                    runnable.run();
                    return;
                } finally {
                    guardedExecutor.insideTask.remove();
                }
        }
    }
}
