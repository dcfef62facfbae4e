/*
 * Makes ViewModels by reflection: finds a public constructor with one ShopPayRepository parameter
 * on the requested class and invokes it with this factory's repository.
 */
package app.viewmodel;

import app.repository.ShopPayRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryH implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.ShopPayRepository repository;
    
    public RepositoryViewModelFactoryH(@org.jetbrains.annotations.NotNull
    app.repository.ShopPayRepository repo) {
        super();
        // Checked before assignment so create works only with a non-null repository.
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
            // Every created model shares the same repository instance; nothing here is cached
            // between calls.
            return modelClass.getConstructor(ShopPayRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Because of erasure the cast never throws, so the checked exception escapes unchanged.
        throw (E) thrown;
    }
}
