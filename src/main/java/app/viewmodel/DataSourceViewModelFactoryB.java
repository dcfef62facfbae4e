/*
 * Builds ViewModels on request by reflectively invoking each model class's public constructor that
 * takes one ActivityRepository, passing every new model the same repository given at construction.
 */
package app.viewmodel;

import app.repository.ActivityRepository;
import kotlin.jvm.internal.Intrinsics;

public final class DataSourceViewModelFactoryB implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.ActivityRepository dataSource;
    
    public DataSourceViewModelFactoryB(@org.jetbrains.annotations.NotNull
    app.repository.ActivityRepository dataSource) {
        super();
        // Null is rejected here, before the field is set.
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }
    
    @java.lang.SuppressWarnings(value = {"unchecked"})
    @java.lang.Override
    public <T extends androidx.lifecycle.ViewModel>T create(@androidx.annotation.NonNull
    @org.jetbrains.annotations.NotNull
    java.lang.Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // Only an exact single-parameter ActivityRepository constructor matches; any other
            // model class fails with NoSuchMethodException.
            return modelClass.getConstructor(ActivityRepository.class).newInstance(dataSource);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at runtime, so it never fails and the original throwable
        // escapes.
        throw (E) thrown;
    }
}
