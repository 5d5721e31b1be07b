/*
 * A callback that receives a CameraDeviceState through its one method, onStateChanged.
 */
package unnamed;

public interface CameraStateListener {
    void onStateChanged(CameraDeviceState state);
}
