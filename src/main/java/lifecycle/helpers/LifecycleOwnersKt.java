/*
 * Returns the lifecycle of the given registry owner unchanged. A null owner throws
 * NullPointerException.
 */
package lifecycle.helpers;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleOwnersKt {
    @NonNull
    public static Lifecycle getLifecycleOf(final LifecycleRegistryOwner lifecycleRegistryOwner) {
        return lifecycleRegistryOwner.getLifecycle();
    }
}
