/*
 * Receives a render surface to draw on, and is told when it is cleared.
 */
package unnamed;

import io.flutter.embedding.engine.renderer.e;

public interface SurfaceCallback {
    void setSurface(e surface);

    void clearSurface();
}
