/*
 * Supplies ViewModels by reflectively calling a public constructor that takes one
 * MemberLevelRepository, passing the repository held since construction.
 */
package app.viewmodel;

import app.repository.MemberLevelRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryI implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.MemberLevelRepository repository;
    
    public RepositoryViewModelFactoryI(@org.jetbrains.annotations.NotNull
    app.repository.MemberLevelRepository repo) {
        super();
        // Null is rejected before the field is written.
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
            // The type must be MemberLevelRepository itself; a constructor taking
            // MemberLevelRepository2 would not match.
            return modelClass.getConstructor(MemberLevelRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            // Reflective exceptions pass through unwrapped, including InvocationTargetException
            // from a failing constructor.
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased, so this always throws the argument itself.
        throw (E) thrown;
    }
}
