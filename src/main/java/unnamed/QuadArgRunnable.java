/*
 * Provides one Runnable that carries four untyped arguments and a kind code, so each deferred task
 * can be posted without a class of its own. run switches on taskKind, and each helper casts arg0
 * to arg3 to the types that kind expects. Kinds 0 and 1 forward camera capture results, and kinds
 * 2 and 3 pass an error to a result relay. Kinds 4 and 5 start SmartPosBridge queries that report
 * into a holder and a latch. Kind 6 rasterizes PDF pages, and every other value authenticates and
 * subscribes a realtime channel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuadArgRunnable implements Runnable {
    public final int taskKind;
    public final Object arg0;
    public final Object arg1;

    public final Object arg2;
    public final Object arg3;

    /**
     * taskKind comes last. The caller must supply arguments whose runtime types match the casts in
     * that kind's helper; a mismatch only shows up as a ClassCastException once run executes.
     */
    public QuadArgRunnable(Object arg0, Object arg1, Object arg2, Object arg3, int taskKind) {
        this.taskKind = taskKind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 0: forwardCaptureCompleted(); break;
            case 1: forwardCaptureFailed(); break;
            case 2: relayError(); break;
            case 3: relayError(); break;
            case 4: runQueryTransaction(); break;
            case 5: runOnBridgeExecutor(); break;
            case 6: renderPdfPages(); break;
            // Any kind above 6, and any negative kind, takes the realtime subscribe path.
            default: runPusherSignAndSubscribe(); break;
        }
    }

    private void forwardCaptureCompleted() {
        CaptureCallbackRelay relay = (CaptureCallbackRelay) arg0;
        CameraCaptureSession session = (CameraCaptureSession) arg1;
        CaptureRequest request = (CaptureRequest) arg2;
        TotalCaptureResult result = (TotalCaptureResult) arg3;
        relay.callback.onCaptureCompleted(session, request, result);
    }

    private void forwardCaptureFailed() {
        CaptureCallbackRelay relay = (CaptureCallbackRelay) arg0;
        CameraCaptureSession session = (CameraCaptureSession) arg1;
        CaptureRequest request = (CaptureRequest) arg2;
        CaptureFailure failure = (CaptureFailure) arg3;
        relay.callback.onCaptureFailed(session, request, failure);
    }

    /**
     * Kinds 2 and 3 share this body. arg3 is passed through uncast, so the details value can be of
     * any type.
     */
    private void relayError() {
        ResultRelay relay = (ResultRelay) arg0;
        String code = (String) arg1;
        String message = (String) arg2;
        Object details = arg3;
        relay.delegate.fail(code, message, details);
    }

    private void runQueryTransaction() {
        final SmartPosBridge self = (SmartPosBridge) arg0;
        String resNum = (String) arg1;
        ResultHolder holderFinal = (ResultHolder) arg2;
        CountDownLatch latchFinal = (CountDownLatch) arg3;

        // queryTransaction answers at once on the calling thread for an unknown resNum and
        // otherwise hands off to the bridge's executor, so the callback may fire on either thread.
        self.queryTransaction(resNum, new PaymentCallback(0, new HolderLatchCallback(holderFinal, latchFinal, 0)));
    }

    private void runOnBridgeExecutor() {
        SmartPosBridge self = (SmartPosBridge) arg0;
        String refNum = (String) arg1;
        IntResultHolder holderFinal = (IntResultHolder) arg2;
        CountDownLatch latchFinal = (CountDownLatch) arg3;

        PaymentCallback callback = new PaymentCallback(0, new LatchTask(5, holderFinal, latchFinal));
        // Unlike kind 4, this skips the store lookup and queues PaymentQueryTask directly on the
        // bridge's single-thread executor, behind any task already waiting there.
        self.executor.execute(new PaymentQueryTask(self, refNum, callback, 12));
    }

    private void renderPdfPages() {
        PdfRasterizer rasterizer = (PdfRasterizer) arg0;
        byte[] bytes = (byte[]) arg1;
        ArrayList pages = (ArrayList) arg2;
        Double scale = (Double) arg3;
        String error = null;
        FileInputStream inputStream = null;
        ParcelFileDescriptor descriptor = null;
        try {
            // PdfRenderer needs a seekable file descriptor, so the in-memory bytes are first
            // written to a temporary file in the cache directory.
            File file = File.createTempFile("printing", null, rasterizer.context.getCacheDir());
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(bytes);
            stream.close();
            inputStream = new FileInputStream(file);
            // The renderer gets its own duplicated descriptor. That open descriptor keeps the data
            // readable even after the temporary file is deleted just below.
            descriptor = ParcelFileDescriptor.dup(inputStream.getFD());
            PdfRenderer renderer = new PdfRenderer(descriptor);
            if (!file.delete()) {
                Log.e("PDF", "Unable to delete temporary file");
            }
            // When pages is null, every page is rendered in order. Otherwise only the listed page
            // indexes are rendered, in list order; for example, [2, 0] renders page 2 and then
            // page 0.
            int pageCount = pages != null ? pages.size() : renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(pages == null ? i
                        : ((Integer) pages.get(i)).intValue());
                // The page size in points is multiplied by scale and truncated toward zero. For
                // example, a 612x792 page at scale 1.5 gives a 918x1188 bitmap.
                int width = Double.valueOf(page.getWidth() * scale.doubleValue()).intValue();
                int height = Double.valueOf(page.getHeight() * scale.doubleValue()).intValue();
                Matrix matrix = new Matrix();
                matrix.setScale(scale.floatValue(), scale.floatValue());
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                // ARGB_8888 uses four bytes per pixel, so for 918x1188 the buffer holds exactly
                // 4,362,336 bytes.
                ByteBuffer buffer = ByteBuffer.allocate(width * 4 * height);
                bitmap.copyPixelsToBuffer(buffer);
                // The pixels are already copied into the buffer, so each bitmap is freed before
                // its page is posted.
                bitmap.recycle();
                // Each page is posted separately to the main looper, in rendering order.
                new Handler(Looper.getMainLooper()).post(new PageImagePost(rasterizer, buffer, width, height));
            }
            renderer.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            error = e.getMessage();
            // The renderer closes the descriptor on success; after a failure both are closed here.
            SafeCloser.closeQuietly(descriptor);
            SafeCloser.closeQuietly(inputStream);
        }
        // Posted both after success and after an IOException. error is null on success and holds
        // the exception message otherwise. It is queued behind every page post from this run, so
        // the main thread receives the pages first.
        new Handler(Looper.getMainLooper()).post(new RasterDonePost(rasterizer, error, 0));
    }

    private void runPusherSignAndSubscribe() {
        RealtimeClient self = (RealtimeClient) arg0;
        String socketIdFinal = (String) arg1;
        String channelFinal = (String) arg2;
        final SocketSink socketFinal = (SocketSink) arg3;

        try {
            // This is a blocking network call that sends the socket id and channel name to the
            // auth endpoint. The auth string in the response body is what the subscribe message
            // carries.
            ApiResponse resp = self.api.sendApiRequest("POST", "pos-terminal/realtime-auth",
                    new JSONObject()
                            .put("socket_id", socketIdFinal)
                            .put("channel_name", channelFinal));
            String auth = null;
            if (resp.isSuccessful() && resp.body != null) {
                auth = resp.body.optString("auth");
                // An empty auth string is treated as missing, just like a failed or bodiless
                // response.
                if (auth == null || auth.length() <= 0) auth = null;
            }
            if (auth == null) {
                Log.w("PusherSocket", "channel auth failed for ".concat(channelFinal));
            }
            // Without auth, nothing is sent and subscribed is left unchanged. Only a successful
            // auth sends the message, then marks the client subscribed and notifies the listener,
            // in that order.
            if (auth != null) {
                String subscribe = new JSONObject()
                        .put("event", "pusher:subscribe")
                        .put("data", new JSONObject().put("channel", channelFinal).put("auth", auth))
                        .toString();
                socketFinal.send(subscribe);
                self.subscribed = true;
                self.subscriptionListener.onSubscribed();
            }
        } catch (JSONException e) {
            // A JSONException from building the request or the message is rethrown unchecked,
            // because run cannot declare it.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown as is. The
        // RuntimeException return type only exists so callers can write `throw sneakyThrow(e)`.
        throw (T) thrown;
    }
}
