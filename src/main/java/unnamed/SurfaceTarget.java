package unnamed;

import io.flutter.embedding.engine.renderer.e;

/** Holds the current render surface; null when it is cleared. */
public final class SurfaceTarget {
    public e surface;
}
