/*
 * Produces ViewModels by reflectively invoking a public constructor that takes one
 * MemberLevelRepository2, passing the repository stored in this factory.
 */
package app.viewmodel;

import app.repository.MemberLevelRepository2;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryM implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.MemberLevelRepository2 repository;
    
    public RepositoryViewModelFactoryM(@org.jetbrains.annotations.NotNull
    app.repository.MemberLevelRepository2 repo) {
        super();
        // Null is rejected before assignment, so the field is never null.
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
            // Exact matching means a constructor taking MemberLevelRepository instead does not
            // qualify and NoSuchMethodException follows.
            return modelClass.getConstructor(MemberLevelRepository2.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            // The reflective exception is rethrown without wrapping.
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Erasure turns the cast into a no-op.
        throw (E) thrown;
    }
}
