package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import com.calbevel.ink.metro.puzzles.common.model.RxTimer;
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer;

import java.util.concurrent.TimeUnit;

public final class CrosswordViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final ScopedContainer container;

    public CrosswordViewModelFactory(ScopedContainer scopedContainer) {
        Intrinsics.checkNotNullParameter(scopedContainer, "container");
        this.container = scopedContainer;
    }

    @Override
    public ViewModelInstance create(Class cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return new CrosswordViewModel2(this.container.getCrosswordGame(), new RxTimer(1L, TimeUnit.SECONDS, null, 4, null), this.container.getRepository(), this.container.getService(), this.container.getExecutor());
    }
}
