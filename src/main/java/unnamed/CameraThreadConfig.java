/*
 * Immutable value pairing the executor that runs camera tasks with the handler used for
 * scheduling; the constructor rejects a null in either field, so equals, hashCode and toString can
 * call methods on both without null checks.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Configuration for internal camera threading: the {@link Executor} for camera tasks
 * and the {@link Handler} for scheduling.
 */
public final class CameraThreadConfig {

    public final Executor cameraExecutor;
    public final Handler schedulerHandler;

    /**
     * Each null argument is logged and then raised as a NullPointerException through throw null;
     * the executor is checked first, so when both are null only the executor message is logged.
     */
    public CameraThreadConfig(Executor cameraExecutor, Handler schedulerHandler) {
        if (cameraExecutor == null) {
            Logger.error("Null cameraExecutor");
            throw null;
        } else {
            this.cameraExecutor = cameraExecutor;
            if (schedulerHandler == null) {
                Logger.error("Null schedulerHandler");
                throw null;
            } else {
                this.schedulerHandler = schedulerHandler;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof CameraThreadConfig) {
                CameraThreadConfig config = (CameraThreadConfig)other;
                if (this.cameraExecutor.equals(config.cameraExecutor) && this.schedulerHandler.equals(config.schedulerHandler)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the two field hashes with a fixed multiplier; because equals compares exactly
        // these two fields, configs that are equal always hash alike.
        return (this.cameraExecutor.hashCode() ^ 1000003) * 1000003 ^ this.schedulerHandler.hashCode();
    }

    @Override
    public String toString() {
        return "CameraThreadConfig{cameraExecutor=" + this.cameraExecutor + ", schedulerHandler=" + this.schedulerHandler + "}";
    }
}
