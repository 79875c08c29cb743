/*
 * Creates a ControlsViewModel from the container's game, repository, service and executor, with a
 * fresh timer for each view model.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calbevel.ink.metro.puzzles.common.model.RxTimer;
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class ControlsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final ScopedContainer container;

    public ControlsViewModelFactory(ScopedContainer scopedContainer) {
        // A null argument passed from Java fails here at once, naming the parameter.
        Intrinsics.checkNotNullParameter(scopedContainer, "container");
        this.container = scopedContainer;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // The timer ticks once a second on a new thread; any requested class yields a
        // ControlsViewModel.
        return (T) new ControlsViewModel(this.container.getCrosswordGame(), new RxTimer(1L, TimeUnit.SECONDS, Schedulers.newThread()), this.container.getRepository(), this.container.getService(), this.container.getExecutor());
    }
}
