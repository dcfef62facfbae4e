/*
 * Builds ViewModels by reflectively calling the requested class's public constructor that takes
 * one CardRepository, passing the repository given as sRepo to every model.
 */
package app.viewmodel;

import app.repository.CardRepository;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRepositoryViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.CardRepository searchRepository;
    
    public SearchRepositoryViewModelFactory(@org.jetbrains.annotations.NotNull
    app.repository.CardRepository sRepo) {
        super();
        // Null is refused here; the check reports the parameter under the name sRepo.
        Intrinsics.checkNotNullParameter(sRepo, "sRepo");
        this.searchRepository = sRepo;
    }
    
    @java.lang.SuppressWarnings(value = {"unchecked"})
    @java.lang.Override
    public <T extends androidx.lifecycle.ViewModel>T create(@androidx.annotation.NonNull
    @org.jetbrains.annotations.NotNull
    java.lang.Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // Only a public constructor with exactly one CardRepository parameter matches; others
            // raise NoSuchMethodException, rethrown unwrapped.
            return modelClass.getConstructor(CardRepository.class).newInstance(searchRepository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Erased cast, never fails; the throwable escapes unchanged.
        throw (E) thrown;
    }
}
