/*
 * Each of the six static methods takes an observer and a lifecycle owner and never uses either
 * one, so calling any of them has no effect. Their names match the six DefaultLifecycleObserver
 * callbacks, from create through destroy.
 */
package lifecycle.helpers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Default no-op lifecycle hooks for a {@link DefaultLifecycleObserver}.
 */
public final class LifecycleObserversKt {
    public static void dispatchOnCreate(final DefaultLifecycleObserver defaultLifecycleObserver, final LifecycleOwner lifecycleOwner) {
    }

    public static void dispatchOnDestroy(final DefaultLifecycleObserver defaultLifecycleObserver, final LifecycleOwner lifecycleOwner) {
    }

    public static void dispatchOnPause(final DefaultLifecycleObserver defaultLifecycleObserver, final LifecycleOwner lifecycleOwner) {
    }

    public static void dispatchOnResume(final DefaultLifecycleObserver defaultLifecycleObserver, final LifecycleOwner lifecycleOwner) {
    }

    public static void dispatchOnStart(final DefaultLifecycleObserver defaultLifecycleObserver, final LifecycleOwner lifecycleOwner) {
    }

    public static void dispatchOnStop(final DefaultLifecycleObserver defaultLifecycleObserver, final LifecycleOwner lifecycleOwner) {
    }
}
