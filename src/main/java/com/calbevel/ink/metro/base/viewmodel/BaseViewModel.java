/*
 * Base for view models that share an analytics object and an error utility and own one
 * CompositeDisposable. Subclasses register their Rx subscriptions through getDisposables, and
 * onCleared disposes them all when the view model is destroyed, so no subscription outlives it.
 */
package com.calbevel.ink.metro.base.viewmodel;

import androidx.lifecycle.ViewModel;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;
import uicomponents.common.base.Analytics;
import uicomponents.common.dependencies.MetroErrorUtil;

public abstract class BaseViewModel extends ViewModel {
    private final Analytics analytics;
    /**
     * Created once per instance and never replaced; once onCleared has disposed it, any Disposable
     * added later is disposed at once instead of being held.
     */
    private final CompositeDisposable disposables;
    private final MetroErrorUtil metroErrorUtil;

    public BaseViewModel(Analytics analytics, MetroErrorUtil metroErrorUtil) {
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

    protected final MetroErrorUtil getMetroErrorUtil() {
        return this.metroErrorUtil;
    }

    protected void onCleared() {
        super.onCleared();
        this.disposables.dispose();
    }
}
