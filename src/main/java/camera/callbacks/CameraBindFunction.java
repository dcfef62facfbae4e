/*
 * Wraps a CameraController as a Function. apply casts its input to ProcessCameraProvider, passes
 * it to the controller's a method and returns null; any other input type throws
 * ClassCastException.
 */
package camera.callbacks;

import androidx.arch.core.util.Function;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.CameraController;

public final class CameraBindFunction implements Function {
    public final CameraController cameraController;

    public CameraBindFunction(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    @Override
    public final Object apply(Object provider) {
        cameraController.a((ProcessCameraProvider) provider);
        return null;
    }
}
