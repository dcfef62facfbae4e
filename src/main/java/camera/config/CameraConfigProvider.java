/*
 * Holds a CameraXConfig given at construction and hands that exact object to CameraX through the
 * CameraXConfig.Provider interface.
 */
package camera.config;

import androidx.camera.core.CameraXConfig;
import androidx.camera.lifecycle.ProcessCameraProvider;

public final class CameraConfigProvider implements CameraXConfig.Provider {

    public final CameraXConfig cameraXConfig;

    public CameraConfigProvider(CameraXConfig cameraXConfig) {
        this.cameraXConfig = cameraXConfig;
    }


    /**
     * Returns the CameraX configuration.
     */
    @Override
    public CameraXConfig getCameraXConfig() {
        // The stored instance is returned as is, so every call yields the same object.
        CameraXConfig config = cameraXConfig;
        return config;
    }
}
