/*
 * Creates ViewModels reflectively and hands the same MemberRepository to every instance it makes.
 * The lookup needs a public constructor whose only parameter is MemberRepository; if there is
 * none, NoSuchMethodException is thrown unchanged from create.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.repository.MemberRepository;
import kotlin.jvm.internal.Intrinsics;

public final class DataSourceViewModelFactory implements ViewModelProvider.Factory {
    public final MemberRepository dataSource;
    public DataSourceViewModelFactory(@NonNull MemberRepository dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // A constructor that throws shows up as InvocationTargetException, which wraps the
            // real cause and reaches the caller as is.
            T instance = modelClass.getConstructor(MemberRepository.class).newInstance(dataSource);
            Intrinsics.checkNotNullExpressionValue(instance, "modelClass.getConstructo…).newInstance(dataSource)");
            return instance;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the leading throw only lets the method compile without a
            // return.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
