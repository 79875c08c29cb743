package com.calbevel.ink.metro.base.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

/**
 * Base of the screens' view models: the analytics they report to, the error texts they show, and
 * the subscriptions that end when the view model is cleared.
 */
abstract class BaseViewModel(
    protected val analytics: Analytics,
    protected val metroErrorUtil: MetroErrorUtil
) : ViewModel() {

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
