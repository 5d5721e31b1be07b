package unnamed;

/** Holds a camera; released is set once its release has begun. */
public abstract class CameraHolder {
    public boolean released;

    public abstract void release();
}
