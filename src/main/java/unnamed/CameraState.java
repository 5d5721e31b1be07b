package unnamed;

/** The started camera, as MultiTaskRunnable kind 5 reports it. */
public final class CameraState {
    public Long textureId;
    public double width;
    public double height;
    public int naturalDeviceOrientation;
    public boolean handlesCropAndRotation;
    public int sensorOrientation;
    public int currentTorchState;
    public int numberOfCameras;
    public int cameraDirection;
}
