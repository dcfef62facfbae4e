/*
 * Returns the shared empty CreationExtras whatever is passed. The factory-owner argument is never
 * read.
 */
package lifecycle.helpers;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasKt {
    @NonNull
    public static CreationExtras getDefaultCreationExtras(final HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory) {
        return CreationExtras.Empty.INSTANCE;
    }
}
