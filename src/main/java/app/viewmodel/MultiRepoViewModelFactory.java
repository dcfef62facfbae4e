/*
 * Creates ViewModels through a three-argument public constructor found by reflection and gives
 * each one the same home, project and order repositories. The OrderRepository here comes from
 * app.repository, not app.http, so a constructor typed with the other one does not match. Lookup,
 * access and constructor failures leave create as the original throwable.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.repository.OrderRepository;
import app.repository.HomeRepository;
import app.repository.ProjectRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds any ViewModel with a public constructor taking HomeRepository, ProjectRepository and
 * OrderRepository in that order. All three repositories are shared by every instance created here.
 */
public final class MultiRepoViewModelFactory implements ViewModelProvider.Factory {
    public final HomeRepository repo;
    public final ProjectRepository proRepo;
    /**
     * All three fields are final, so every ViewModel created here sees the same objects for the
     * factory's lifetime.
     */
    public final OrderRepository cardRepo;

    public MultiRepoViewModelFactory(@NonNull HomeRepository repo,
                                     @NonNull ProjectRepository proRepo,
                                     @NonNull OrderRepository cardRepo) {
        // Each argument is checked before any field is set, so a null in any position stops
        // construction and names that parameter.
        Intrinsics.checkNotNullParameter(repo, "repo");
        Intrinsics.checkNotNullParameter(proRepo, "proRepo");
        Intrinsics.checkNotNullParameter(cardRepo, "cardRepo");
        this.repo = repo;
        this.proRepo = proRepo;
        this.cardRepo = cardRepo;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // A constructor declaring (ProjectRepository, HomeRepository, OrderRepository) is a
            // different signature and gives NoSuchMethodException.
            T vm = modelClass.getConstructor(HomeRepository.class,
                            ProjectRepository.class,
                            OrderRepository.class)
                    .newInstance(repo, proRepo, cardRepo);
            Intrinsics.checkNotNullExpressionValue(vm, "modelClass.getConstructo…ce(repo,proRepo,cardRepo)");
            return vm;
        } catch (Throwable e) {
            // This also catches InvocationTargetException, which wraps what the ViewModel
            // constructor itself threw.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
