/*
 * Builds ViewModels by reflectively invoking a public constructor that takes one app.repository
 * OrderRepository, passing the stored repository to each.
 */
package app.viewmodel;

import app.repository.OrderRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryJ implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.OrderRepository repository;
    
    public RepositoryViewModelFactoryJ(@org.jetbrains.annotations.NotNull
    app.repository.OrderRepository repo) {
        super();
        // Null is rejected at construction.
        Intrinsics.checkNotNullParameter(repo, "repo");
        this.repository = repo;
    }
    
    @java.lang.SuppressWarnings(value = {"unchecked"})
    @java.lang.Override
    public <T extends androidx.lifecycle.ViewModel>T create(@androidx.annotation.NonNull
    @org.jetbrains.annotations.NotNull
    java.lang.Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // The lookup names app.repository.OrderRepository, so a constructor declared with the
            // app.http type of the same simple name does not match.
            return modelClass.getConstructor(OrderRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Erasure makes the cast a no-op, so the original exception propagates.
        throw (E) thrown;
    }
}
