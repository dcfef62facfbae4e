/*
 * Creates ViewModels by reflectively invoking a public one-parameter constructor typed
 * ShopFlowRepository on the requested class, always with the repository kept by this factory.
 */
package app.viewmodel;

import app.repository.ShopFlowRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryF implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.ShopFlowRepository repository;
    
    public RepositoryViewModelFactoryF(@org.jetbrains.annotations.NotNull
    app.repository.ShopFlowRepository repo) {
        super();
        // Fails fast on null so the field is never null.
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
            // getConstructor sees only public constructors; a private or package-private one
            // yields NoSuchMethodException.
            return modelClass.getConstructor(ShopFlowRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Erasure turns the cast into a no-op; the throwable leaves as-is and no value is ever
        // returned.
        throw (E) thrown;
    }
}
