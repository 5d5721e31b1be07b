/*
 * Holds one mutable camera2 capture callback, which is null until it is assigned.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackRelay {
    public CameraCaptureSession.CaptureCallback callback;
}
