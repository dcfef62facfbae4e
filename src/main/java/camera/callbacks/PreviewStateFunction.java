/*
 * Wraps a PreviewStreamStateObserver as a Function. apply casts its input to Void, so only null
 * gets through, passes it to the observer's b method and returns null.
 */
package camera.callbacks;

import androidx.arch.core.util.Function;
import androidx.camera.view.PreviewStreamStateObserver;

public final class PreviewStateFunction  implements Function {
    public final PreviewStreamStateObserver previewObserver;

    public PreviewStateFunction(PreviewStreamStateObserver previewObserver) {
        this.previewObserver = previewObserver;
    }

    @Override
    public final Object apply(Object state) {
        previewObserver.b((Void) state);
        return null;
    }
}
