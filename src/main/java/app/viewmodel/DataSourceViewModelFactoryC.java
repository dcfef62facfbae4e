/*
 * Creates ViewModels through reflection: create looks up the requested class's public constructor
 * taking a single MemberRepository and invokes it with the one repository this factory keeps, so
 * all models it makes share that instance.
 */
package app.viewmodel;

import app.repository.MemberRepository;
import kotlin.jvm.internal.Intrinsics;

public final class DataSourceViewModelFactoryC implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.repository.MemberRepository dataSource;
    
    public DataSourceViewModelFactoryC(@org.jetbrains.annotations.NotNull
    app.repository.MemberRepository dataSource) {
        super();
        // A null repository fails here, so the field is never null.
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }
    
    @java.lang.SuppressWarnings(value = {"unchecked"})
    @java.lang.Override
    public <T extends androidx.lifecycle.ViewModel>T create(@androidx.annotation.NonNull
    @org.jetbrains.annotations.NotNull
    java.lang.Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // A model class without that exact public constructor raises NoSuchMethodException; an
            // exception thrown by the constructor itself arrives wrapped in
            // InvocationTargetException.
            return modelClass.getConstructor(MemberRepository.class).newInstance(dataSource);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
