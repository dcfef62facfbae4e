package app.viewmodel;

import app.datasource.MainDataSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DataSourceViewModelFactoryA implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.datasource.MainDataSource dataSource;
    
    public DataSourceViewModelFactoryA(@org.jetbrains.annotations.NotNull
    app.datasource.MainDataSource dataSource) {
        super();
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
            // Only a public constructor taking exactly MainDataSource matches; otherwise
            // NoSuchMethodException.
            return modelClass.getConstructor(MainDataSource.class).newInstance(dataSource);
        } catch (ReflectiveOperationException e) {
            // Reflection errors pass through unwrapped and undeclared.
            throw sneakyThrow(e);
        }
    }
    
    public DataSourceViewModelFactoryA() {
        this(null, 1, null);
    }

    // Default-argument constructor: bit 0 of the mask selects a default data source.
    public DataSourceViewModelFactoryA(app.datasource.MainDataSource dataSource, int defaultsMask, DefaultConstructorMarker marker) {
        // A mask of 1 or 3 ignores the passed dataSource and builds a new MainDataSource. A mask
        // of 0 or 2 keeps the argument, which then must be non-null.
        this((defaultsMask & 1) != 0 ? new MainDataSource() : dataSource);
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
