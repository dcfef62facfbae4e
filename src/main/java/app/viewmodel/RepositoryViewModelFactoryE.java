/*
 * Builds ViewModels through reflection from a public constructor taking only a
 * CreateCardRepository, passing the single repository stored in this factory to each.
 */
package app.viewmodel;

import app.repository.CreateCardRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryE implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.CreateCardRepository repository;
    
    public RepositoryViewModelFactoryE(@org.jetbrains.annotations.NotNull
    app.repository.CreateCardRepository repo) {
        super();
        // Rejecting null here means create never hands null to a model.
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
            // A fresh ViewModel per call, all sharing the one repository.
            return modelClass.getConstructor(CreateCardRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            // Checked reflective exceptions leave create unwrapped; an error inside the
            // constructor surfaces as InvocationTargetException.
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
