/*
 * Makes ViewModels whose public constructor accepts a single HomeRepository, calling it
 * reflectively and passing the repository held by this factory.
 */
package app.viewmodel;

import app.repository.HomeRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryC implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.HomeRepository repository;
    
    public RepositoryViewModelFactoryC(@org.jetbrains.annotations.NotNull
    app.repository.HomeRepository repo) {
        super();
        // Rejects a null repository at construction instead of at model creation.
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
            // Matching is by exact parameter type, so a constructor taking a supertype or subtype
            // of HomeRepository is not found.
            return modelClass.getConstructor(HomeRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at the call site, so create declares no checked
        // exceptions.
        throw (E) thrown;
    }
}
