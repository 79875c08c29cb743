package unnamed;

import uicomponents.common.base.Analytics;
import uicomponents.common.dependencies.MetroErrorUtil;

public abstract class BaseViewModel2 extends ViewModelInstance {
    private final Analytics analytics;
    private final CompositeDisposable disposables;
    private final MetroErrorUtil metroErrorUtil;

    /**
     * Both dependencies are checked for null up front, so construction fails before any field is
     * set.
     */
    public BaseViewModel2(Analytics analytics, MetroErrorUtil metroErrorUtil) {
        super();
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(metroErrorUtil, "metroErrorUtil");
        this.analytics = analytics;
        this.metroErrorUtil = metroErrorUtil;
        this.disposables = new CompositeDisposable();
    }

    protected final Analytics getAnalytics() {
        return this.analytics;
    }

    protected final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * Clearing the view model disposes everything collected in disposables. super.onCleared runs
     * first.
     */
    protected void onCleared() {
        super.onCleared();
        this.disposables.dispose();
    }
}
