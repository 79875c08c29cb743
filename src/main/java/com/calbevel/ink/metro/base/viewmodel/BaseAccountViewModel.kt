/*
 * Extends the base view model with two boolean streams: whether the session is logged out and
 * whether the user lacks feature access. On construction it subscribes to the session manager's
 * status changes and the entitlement interactor's feature stream, both on the IO scheduler. Each
 * source drops repeated values before feeding a behavior subject, and both subscriptions go into
 * the inherited disposables.
 */
package com.calbevel.ink.metro.base.viewmodel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedOut

/**
 * Use this base viewmodel if you need the 'noAccess' or 'loggedOut' subscriptions,
 * otherwise the [BaseViewModel] would be enough
 */
open class BaseAccountViewModel(sessionManager: BaseSessionManager,
                                protected val entitlementInteractor: BaseEntitlementInteractor,
                                analytics: Analytics,
                                metroErrorUtil: MetroErrorUtil) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * BehaviorSubject replays its latest value, so a screen that subscribes later still gets the
     * current state.
     */
    private val loggedOutSubject = BehaviorSubject.create<Boolean>()
    val loggedOut: Observable<Boolean> = loggedOutSubject.hide()

    private val noAccessSubject = BehaviorSubject.create<Boolean>()
    val noAccess: Observable<Boolean> = noAccessSubject.hide()

    init {
        disposables.add(sessionManager.getSessionStatusChange()
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .subscribe { status -> loggedOutSubject.onNext(status == LoggedOut) })

        // A true feature value means access is granted, so the value is negated: false from the
        // interactor becomes true on noAccess.
        disposables.add(entitlementInteractor.observeFeatures()
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .subscribe { value -> noAccessSubject.onNext(!value) })
    }
}
