/*
 * Supplies ViewModels by reflectively calling the requested class's public constructor that takes
 * one IncomeRepository, giving each model the repository fixed at construction.
 */
package app.viewmodel;

import app.repository.IncomeRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryD implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.IncomeRepository repository;
    
    public RepositoryViewModelFactoryD(@org.jetbrains.annotations.NotNull
    app.repository.IncomeRepository repo) {
        super();
        // Null is refused here, so the final field always holds a repository.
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
            // A model class without an exact public IncomeRepository constructor fails with
            // NoSuchMethodException, rethrown unwrapped.
            return modelClass.getConstructor(IncomeRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The unchecked cast is erased and never fails, so the original throwable propagates.
        throw (E) thrown;
    }
}
