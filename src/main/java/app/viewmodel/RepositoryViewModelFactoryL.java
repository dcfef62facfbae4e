/*
 * Hands out ViewModels by reflectively calling the requested class's public constructor that takes
 * a single MemberRecordRepository, with the repository fixed at construction.
 */
package app.viewmodel;

import app.repository.MemberRecordRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactoryL implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.MemberRecordRepository repository;
    
    public RepositoryViewModelFactoryL(@org.jetbrains.annotations.NotNull
    app.repository.MemberRecordRepository repo) {
        super();
        // A null repository fails here rather than later inside a model.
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
            // Each call makes a new model; all of them share one repository object.
            return modelClass.getConstructor(MemberRecordRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at the caller, and the erased cast never fails, so the
        // throwable escapes unchanged.
        throw (E) thrown;
    }
}
