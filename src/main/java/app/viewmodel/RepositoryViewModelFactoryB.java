/*
 * Hands out ViewModels by looking up, via reflection, a public constructor taking exactly one
 * ScoreRepository on the requested class and calling it with the stored repository.
 */
package app.viewmodel;

import app.repository.ScoreRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryB implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.ScoreRepository repository;
    
    public RepositoryViewModelFactoryB(@org.jetbrains.annotations.NotNull
    app.repository.ScoreRepository repo) {
        super();
        // The repository is checked for null before it is stored.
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
            // NoSuchMethodException if no such constructor exists, InstantiationException if the
            // class is abstract, InvocationTargetException if the constructor throws.
            return modelClass.getConstructor(ScoreRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            // throw is written so the compiler sees the path end.
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
