/*
 * Builds ViewModels by reflection, and each gets the factory's single app.http.OrderRepository.
 * The target class needs a public constructor whose only parameter is exactly that type;
 * app.repository.OrderRepository does not match. Failures leave create unchanged, including
 * checked reflection exceptions.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.http.OrderRepository;
import kotlin.jvm.internal.Intrinsics;

public final class SecondPageRepoViewModelFactory implements ViewModelProvider.Factory {
    public final OrderRepository repo;
    public SecondPageRepoViewModelFactory(@NonNull OrderRepository repo) {
        Intrinsics.checkNotNullParameter(repo, "repo");
        // A null repository is rejected now rather than when a ViewModel is first created.
        this.repo = repo;
    }
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // newInstance never returns null, so the following check always passes.
            T instance = modelClass.getConstructor(OrderRepository.class).newInstance(repo);
            Intrinsics.checkNotNullExpressionValue(instance, "modelClass.getConstructo…s.java).newInstance(repo)");
            return instance;
        } catch (Throwable e) {
            // A constructor's own exception arrives wrapped in InvocationTargetException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
