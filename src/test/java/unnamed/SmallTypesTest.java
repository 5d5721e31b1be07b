/*
 * Unit checks for small value and helper types: barcode parceling, folding-feature bounds, camera
 * thread config, a truncated-HMAC tag cipher, an event publish guard, token result handling,
 * toggle updates through AsyncRunnable, and WriterTask draining an OutputSink. Log output is read
 * back through Robolectric's ShadowLog for Logger.TAG. tearDown resets the shared Platform flag
 * that the toggle test sets, so other tests run with it false.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmallTypesTest {

    @After
    public void tearDown() {
        Platform.INSTANCE.flag.set(false);
    }

    /**
     * Returns the newest message logged under Logger.TAG after asserting its priority. With no log
     * entries, get(-1) throws IndexOutOfBoundsException.
     */
    private static String lastLog(int priority) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Logger.TAG);
        ShadowLog.LogItem item = logs.get(logs.size() - 1);
        assertEquals(priority, item.type);
        return item.msg;
    }

    @Test
    public void barcodeRoundTripsThroughParcel() {
        Point[] corners = {new Point(1, 2), new Point(3, 4)};
        BarcodeParcelable barcode = new BarcodeParcelable(256, "raw", null, new byte[]{1, 2, 3}, corners, 2,
                new BarcodeContactInfo(), null, null, null, null, new BarcodeUrlBookmark(), null, null, null);
        Parcel parcel = Parcel.obtain();
        barcode.writeToParcel(parcel, 0);
        // A marker int written after the object shows whether the reader consumes exactly the
        // object's bytes.
        parcel.writeInt(77);
        parcel.setDataPosition(0);
        BarcodeParcelable read = BarcodeParcelable.CREATOR.createFromParcel(parcel);
        // The reader stops at the object's end, taken from its header.
        assertEquals(77, parcel.readInt());
        assertEquals(256, read.format);
        assertEquals("raw", read.rawValue);
        assertNull(read.displayValue);
        assertArrayEquals(new byte[]{1, 2, 3}, read.rawBytes);
        assertArrayEquals(corners, read.cornerPoints);
        assertEquals(2, read.errorCorrectionLevel);
        assertNotNull(read.contactInfo);
        assertNotNull(read.url);
        assertNull(read.email);
        assertNull(read.driverLicense);
        parcel.recycle();
    }

    @Test
    public void nullFieldsWriteNothing() {
        Parcel parcel = Parcel.obtain();
        // Only the two int fields, format 1 and level 3, are written, since every other field is
        // null. The expected size is 8 + 2 × 12 = 32 bytes.
        new BarcodeParcelable(1, null, null, null, null, 3, null, null, null, null, null, null, null, null, null)
                .writeToParcel(parcel, 0);
        // Object header plus the two int fields, each a header and its int.
        assertEquals(8 + 2 * (8 + 4), parcel.dataSize());
        parcel.recycle();
    }

    @Test
    public void foldingFeatureRejectsEmptyOrInnerBounds() {
        FoldingType type = new FoldingType();
        FoldingState state = new FoldingState();
        try {
            // A rectangle with zero width and zero height is rejected with the zero-bounds
            // message.
            new FoldingFeature(new WindowRect(5, 5, 5, 5), type, state);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Bounds must be non zero", e.getMessage());
        }
        // A 10 by 10 box with its left edge at x = 10 is rejected, while the zero-height line from
        // x = 0 to x = 100 below is accepted.
        assertThrows(IllegalArgumentException.class, () -> new FoldingFeature(new WindowRect(10, 50, 20, 60), type, state));
        FoldingFeature hinge = new FoldingFeature(new WindowRect(0, 50, 100, 50), type, state);
        // Features with the same bounds, type and state compare equal, so equality is by value.
        assertEquals(hinge, new FoldingFeature(new WindowRect(0, 50, 100, 50), type, state));
    }

    @Test
    public void cameraThreadConfigLogsAndRejectsMissingHandler() {
        // A null handler both logs an error under Logger.TAG and throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new CameraThreadConfig(Runnable::run, null));
        assertEquals("Null schedulerHandler", lastLog(Log.ERROR));
        new CameraThreadConfig(Runnable::run, new Handler(Looper.getMainLooper()));
    }

    @Test
    public void tagVerifiedCipherChecksTruncatedHmac() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(new byte[32], "HmacSHA256"));
        // The primitive returns the HMAC cut to the requested size, so with size 16 the tag is the
        // first 16 of HMAC-SHA256's 32 bytes.
        CipherPrimitive hmac = (data, size) -> Arrays.copyOf(mac.doFinal(data), size);
        TagVerifiedCipher cipher = new TagVerifiedCipher(hmac, 16);
        byte[] data = "pay".getBytes();
        byte[] tag = cipher.computeTag(data);
        assertArrayEquals(Arrays.copyOf(mac.doFinal(data), 16), tag);
        cipher.verify(tag, data);
        // Flipping one bit of the tag must make verify throw BadPaddingException.
        tag[0] ^= 1;
        assertThrows(BadPaddingException.class, () -> cipher.verify(tag, data));
        // A tag size of 9 is refused at construction with InvalidAlgorithmParameterException.
        assertThrows(InvalidAlgorithmParameterException.class, () -> new TagVerifiedCipher(hmac, 9));
    }

    @Test
    public void publishGuardForwardsOnlyDeclaredEvents() {
        List<Event> got = new ArrayList<>();
        Event event = new Event();
        // The guard passes the event on only when EventSubscription is among the declared classes.
        // With an empty set it drops the event and logs a warning that names it.
        new PublishGuard(Set.of(EventSubscription.class), got::add).publish(event);
        assertEquals(List.of(event), got);
        new PublishGuard(Collections.emptySet(), got::add).publish(event);
        assertEquals(1, got.size());
        assertEquals("Attempting to publish an undeclared event " + event + ".", lastLog(Log.WARN));
    }

    @Test
    public void tokenResultHandlerReportsOnlyUncheckedRegisteredTokens() {
        List<Object> calls = new ArrayList<>();
        TokenListener listener = new TokenListener() {
            public void onReady(TokenInfo info) { calls.add(info); }
            public void fail(Exception error) { calls.add(error); }
        };
        // With a checker that answers false, a registered record with a token goes to onReady with
        // token, expiry and issued copied over, and onToken returns true.
        TokenResultHandler handler = new TokenResultHandler(token -> false, listener);
        assertTrue(handler.onToken(new TokenRecord(TokenStatus.REGISTERED, "tok", 10L, 20L)));
        TokenInfo info = (TokenInfo) calls.get(0);
        assertEquals("tok", info.token);
        assertEquals(10L, info.expiry);
        assertEquals(20L, info.issued);
        // A registered record whose token is null logs Null token and returns false without
        // calling the listener.
        assertFalse(handler.onToken(new TokenRecord(TokenStatus.REGISTERED, null, 1L, 2L)));
        assertEquals("Null token", lastLog(Log.ERROR));
        // A record with a null status is not reported either.
        assertFalse(handler.onToken(new TokenRecord(null, "tok", 1L, 2L)));
        // A checker that answers true suppresses the report even for a complete record.
        assertFalse(new TokenResultHandler(token -> true, listener)
                .onToken(new TokenRecord(TokenStatus.REGISTERED, "tok", 1L, 2L)));
        Exception error = new Exception("x");
        // onError passes the exception to fail and returns true, so calls ends up holding exactly
        // the info and the error.
        assertTrue(handler.onError(error));
        assertEquals(List.of(info, error), calls);
    }

    /**
     * Records every callback. throwOnSuccess makes onSuccess throw after recording, so the test
     * can check where that exception goes.
     */
    static final class Recorder implements ResultCallback {
        final List<Object> calls = new ArrayList<>();
        boolean throwOnSuccess;
        public void onSuccess(Unit unit) {
            calls.add(unit);
            if (throwOnSuccess) throw new IllegalStateException("boom");
        }
        public void onFailure(Exception error) { calls.add(error); }
    }

    @Test
    public void asyncRunnableAppliesAChangedToggleOnce() {
        // The shared Platform flag is on only for this test; tearDown switches it off again.
        Platform.INSTANCE.flag.set(true);
        Recorder cb = new Recorder();
        ToggleHandle handle = ToggleHandle.of("a");
        // ToggleHandle.of keeps one handle per name, so both calls return the same instance.
        assertSame(handle, ToggleHandle.of("a"));
        new AsyncRunnable("a", true, cb, 0).run();
        assertTrue(handle.enabled);
        handle.setEnabled(false);
        // The same requested value counts as unchanged, so the handle's local false is left alone,
        // yet onSuccess is still called, giving two Unit entries.
        new AsyncRunnable("a", true, cb, 0).run();
        assertFalse(handle.enabled);
        assertEquals(List.of(Unit.INSTANCE, Unit.INSTANCE), cb.calls);
        // Mode 1 saves the state that a handle's first load starts from.
        new AsyncRunnable("b", true, cb, 1).run();
        new AsyncRunnable("b", true, cb, 0).run();
        assertFalse(ToggleHandle.of("b").enabled);
        cb.throwOnSuccess = true;
        // When onSuccess throws, the exception goes to onFailure, so the last recorded call is
        // that IllegalStateException.
        new AsyncRunnable("c", false, cb, 1).run();
        assertTrue(cb.calls.get(cb.calls.size() - 1) instanceof IllegalStateException);
    }

    @Test
    public void writerTaskFlushesChunksAndReportsFailures() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputSink sink = new OutputSink("ws", out);
        sink.buffer.add("ab".getBytes());
        WriterTask writer = new WriterTask(sink);
        assertEquals("ws writer", writer.name);
        // One pass writes the buffered chunk and returns 0; the next finds the buffer empty and
        // returns -1.
        assertEquals(0L, writer.runOnce());
        assertEquals("ab", out.toString());
        assertEquals(-1L, writer.runOnce());
        IOException broken = new IOException("closed");
        OutputSink failing = new OutputSink("f", new OutputStream() {
            public void write(int b) throws IOException { throw broken; }
        });
        failing.buffer.add(new byte[]{1});
        failing.buffer.add(new byte[]{2});
        // A failing write stores the IOException in failure and empties the buffer, including the
        // unwritten second chunk, then returns -1.
        assertEquals(-1L, new WriterTask(failing).runOnce());
        assertSame(broken, failing.failure);
        assertTrue(failing.buffer.isEmpty());
        sink.buffer.add(new byte[]{3});
        assertEquals(-1L, new WriterTask("cancel", sink).runOnce());
        assertTrue(sink.buffer.isEmpty());
    }
}
