/*
 * Builds ViewModels whose public constructor takes an app.http OrderRepository and a
 * MemberRepository, in that order, passing both stored references to every model it creates. The
 * member repository is optional and may be null, which create passes on unchanged.
 */
package app.viewmodel;

import app.http.OrderRepository;
import app.repository.MemberRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryMemberViewModelFactoryA implements androidx.lifecycle.ViewModelProvider.Factory {
    public final app.http.OrderRepository repository;
    @org.jetbrains.annotations.Nullable
    public final app.repository.MemberRepository memberRepository;
    
    public RepositoryMemberViewModelFactoryA(@org.jetbrains.annotations.NotNull
    app.http.OrderRepository repo, @org.jetbrains.annotations.Nullable
    app.repository.MemberRepository memberRepo) {
        super();
        Intrinsics.checkNotNullParameter(repo, "repo");
        this.repository = repo;
        this.memberRepository = memberRepo;
    }
    
    @java.lang.SuppressWarnings(value = {"unchecked"})
    @java.lang.Override
    public <T extends androidx.lifecycle.ViewModel>T create(@androidx.annotation.NonNull
    @org.jetbrains.annotations.NotNull
    java.lang.Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        try {
            // Parameter types must match exactly, so a model declaring
            // app.repository.OrderRepository instead would fail with NoSuchMethodException.
            return modelClass.getConstructor(OrderRepository.class, MemberRepository.class)
                    .newInstance(repository, memberRepository);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }
    
    public RepositoryMemberViewModelFactoryA(app.http.OrderRepository repo) {
        // Mask 2 marks memberRepo as defaulted, so this overload yields a factory with a null
        // member repository.
        this(repo, null, 2, null);
    }

    // Default-argument constructor: bit 1 of the mask leaves memberRepo null.
    public RepositoryMemberViewModelFactoryA(app.http.OrderRepository repo, app.repository.MemberRepository memberRepo, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 2 gives 2 & 2 = 2, discarding memberRepo; mask 0 or 1 keeps it. repo is
        // never defaulted and still passes the null check.
        this(repo, (defaultsMask & 2) != 0 ? null : memberRepo);
    }
    
    // Rethrows a checked exception unchanged, without wrapping or declaring it.
    @java.lang.SuppressWarnings(value = {"unchecked"})
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
