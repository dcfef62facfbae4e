/*
 * Produces ViewModels by reflection, invoking the requested class's public one-argument
 * constructor typed LoginRepository with the repository this factory was given.
 */
package app.viewmodel;

import app.repository.LoginRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryA implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.LoginRepository repository;
    
    public RepositoryViewModelFactoryA(@org.jetbrains.annotations.NotNull
    app.repository.LoginRepository repository) {
        super();
        // Null fails here, before assignment, keeping the field non-null for create.
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }
    
    @java.lang.SuppressWarnings(value = {"unchecked"})
    @java.lang.Override
    public <T extends androidx.lifecycle.ViewModel>T create(@androidx.annotation.NonNull
    @org.jetbrains.annotations.NotNull
    java.lang.Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // Each call builds a new model, but every model gets the same repository object.
            return modelClass.getConstructor(LoginRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Erasure makes this cast a no-op, so the checked exception escapes unchanged.
        throw (E) thrown;
    }
}
