/*
 * Camera request that closes a given active camera; two requests are equal when their cameras are
 * equal, and the hash is the camera's hash.
 */
package unnamed;

public final class RequestClose extends CameraRequest {

    public final ActiveCamera activeCamera;

    public RequestClose(ActiveCamera activeCamera) {
        this.activeCamera = activeCamera;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RequestClose)) {
            return false;
        } else {
            RequestClose request = (RequestClose) other;
            return ObjectUtils.equal(this.activeCamera, request.activeCamera);
        }
    }

    @Override
    public int hashCode() {
        // A null activeCamera raises NullPointerException here.
        return this.activeCamera.hashCode();
    }

    @Override
    public String toString() {
        return "RequestClose(activeCamera=" + this.activeCamera + ")";
    }
}
