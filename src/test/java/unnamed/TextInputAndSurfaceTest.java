package unnamed;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.os.Binder;
import android.os.Parcel;
import android.view.View;
import io.flutter.plugin.editing.TextInputPlugin;
import java.util.ArrayList;
import java.util.List;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TextInputAndSurfaceTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh plugin whose
     * constructor has already filled b with the InputMethodManager and h with a new editable;
     * tests may null or replace either before calling the listener.
     */
    private final TextInputPlugin plugin = new TextInputPlugin(new View(RuntimeEnvironment.getApplication()));
    private final HttpPlatformListener listener = new HttpPlatformListener(plugin);

    @Test
    @Config(qualifiers = "xhdpi")
    public void updateRectFromMatrixBoundsThePerspectiveBox() {
        // Read column by column, index 3 gives w = 1 + 0.1x and index 12 adds 1.3 to x, so the far
        // edge x = 10 is divided by w = 2. At density 2 the box 2.6..11.3 by 0..20 is expected to
        // round outward to 2..12.
        double[] m = {1, 0, 0, 0.1, 0, 1, 0, 0, 0, 0, 1, 0, 1.3, 0, 0, 1};
        listener.updateRectFromMatrix(10, 10, m);
        // corners (1.3,0) (5.65,0) (5.65,5) (1.3,10), times density 2
        assertEquals(new Rect(2, 0, 12, 20), plugin.m);
    }

    @Test
    public void setEditingStateRestartsOnlyWhenTheSpanTextChanges() {
        List<EditingState> told = new ArrayList<>();
        plugin.h.addListener(told::add);
        // The stored span 2..4 of "xxab" is "ab", the same text as the new state's span 0..2, so
        // the first call must not restart input.
        plugin.o = new EditingState("xxab", 2, 4);
        plugin.b = null; // a restart now shows as a NullPointerException
        EditingState same = new EditingState("ab", 0, 2);
        listener.setEditingState(same);
        assertSame(same, plugin.o);
        assertSame(same, plugin.h.state);
        // The editable keeps the new state and tells its listeners exactly once.
        assertEquals(List.of(same), told);
        // "ac" differs from "ab", so a restart is attempted and reaches the null b.
        assertThrows(NullPointerException.class, () -> listener.setEditingState(new EditingState("ac", 0, 2)));
        // The listener was still told before the restart threw.
        assertEquals(2, told.size());
    }

    @Test
    public void setClientMovesTheListenerToAStateSeededFromAutofill() {
        EditableState old = plugin.h;
        InputConfiguration config = new InputConfiguration();
        config.autofill = new AutofillConfiguration();
        EditingState seed = new EditingState("hi", 0, 1);
        config.autofill.editState = seed;
        // Set beforehand so the null check at the end shows setClient clearing it.
        plugin.m = new Rect();
        listener.setClient(7, config);
        // The plugin leaves the replaced editable and is the only listener of the new one, which
        // starts from the autofill seed.
        assertFalse(old.listeners.contains(plugin));
        assertEquals(List.of(plugin), plugin.h.listeners);
        assertSame(seed, plugin.h.state);
        assertEquals(InputTargetType.FRAMEWORK_CLIENT, plugin.e.type);
        assertTrue(plugin.i);
        assertNull(plugin.m);
    }

    @Test
    public void acceptSendsTheRequestInATokenParcel() throws Exception {
        List<String> received = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws unless the proxy wrote the "test.Api" token first.
                data.enforceInterface("test.Api");
                received.add(code + ":" + data.readInt() + ":" + data.readString());
                return true;
            }
        };
        ApiServiceProxy proxy = new ApiServiceProxy(remote, "test.Api");
        ApiRequest request = new ApiRequest() {
            public int describeContents() { return 0; }
            public void writeToParcel(Parcel p, int f) { p.writeString("req"); }
        };
        List<Object> done = new ArrayList<>();
        new HttpPlatformListener(request).accept((ServiceClient) () -> proxy, (ResultSink) done::add);
        // One transaction is expected: code 1, an int 1 ahead of the request's own "req". The sink
        // is expected to receive one result.
        assertEquals(List.of("1:1:req"), received);
        assertEquals(1, done.size());
    }

    @Test
    public void resumedApiCallRunsAwaitCreatingAndPassesItsFailureOn() {
        Continuation<Object> root = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object r) { fail("the outer continuation suspends"); }
        };
        ResumableContinuation outer = new ResumableContinuation(root);
        new ApiCallContinuation(new HttpPlatformListener(new StateHolder()), outer).resumeWith(kotlin.Unit.INSTANCE);
        // The NullPointerException is expected as outer's Result.Failure rather than thrown, and
        // root is never resumed.
        assertTrue(((Result.Failure) outer.result).exception instanceof NullPointerException);
        assertEquals(Integer.MIN_VALUE, outer.label);
    }

    @Test
    public void markCreatedPassesOnlyFromCreating() {
        StateHolder holder = new StateHolder();
        holder.status = CreationStatus.CREATING;
        new HttpPlatformListener(holder).markCreated();
        assertEquals(CreationStatus.CREATED, holder.status);
        holder.status = CreationStatus.PENDING;
        // From PENDING the call throws NullPointerException; the next line then expects the status
        // to read CREATED.
        assertThrows(NullPointerException.class, () -> new HttpPlatformListener(holder).markCreated());
        assertEquals(CreationStatus.CREATED, holder.status);
    }
}
