package camera.config;

import androidx.camera.core.CameraXConfig;

/**
 * Hands out the config given at construction (what ProcessCameraProvider.configureInstance
 * installs as the CameraX configuration provider).
 */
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
        return cameraXConfig;
    }
}
