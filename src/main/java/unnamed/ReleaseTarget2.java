package unnamed;

public interface ReleaseTarget2 {
    void release();
}
