package com.calbevel.ink.metro.base.viewmodel

import io.reactivex.Observable
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedOut
import unnamed.Analytics
import unnamed.BehaviorSubjectRelay
import unnamed.EntitlementInteractor
import unnamed.MetroErrorUtil
import unnamed.SchedulerProvider

/**
 * Use this base viewmodel if you need the 'noAccess' or 'loggedOut' subscriptions,
 * otherwise the [BaseViewModel] would be enough
 */
open class BaseAccountViewModel(sessionManager: BaseSessionManager,
                                protected val entitlementInteractor: EntitlementInteractor,
                                analytics: Analytics,
                                metroErrorUtil: MetroErrorUtil) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Behavior relays replay the latest value, so late subscribers get the current logged-out
     * state at once.
     */
    private val loggedOutSubject = BehaviorSubjectRelay.create<Boolean>()
    val loggedOut: Observable<Boolean> = loggedOutSubject.hide()

    private val noAccessSubject = BehaviorSubjectRelay.create<Boolean>()
    val noAccess: Observable<Boolean> = noAccessSubject.hide()

    /**
     * Both streams are held in disposables, so they live only as long as this view model.
     */
    init {
        // distinctUntilChanged drops repeated statuses, so loggedOut emits only when the session
        // status actually changes.
        disposables.add(sessionManager.getSessionStatusChange()
                .subscribeOn(SchedulerProvider.background())
                .distinctUntilChanged()
                .subscribe { status -> loggedOutSubject.onNext(status == LoggedOut) })

        // Access is inverted here: noAccess emits true when observeAccess reports false.
        disposables.add(entitlementInteractor.observeAccess()
                .subscribeOn(SchedulerProvider.background())
                .distinctUntilChanged()
                .subscribe { value -> noAccessSubject.onNext(!value) })
    }
}
