/*
 * Relays a confirm action from the view as an event stream: submit pushes Unit into a
 * PublishSubject, and observers receive it through events.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

@HiltViewModel
class ResetPasswordConfirmViewModel @Inject constructor(
    metroErrorUtil: MetroErrorUtil,
    analytics: Analytics
) : BaseViewModel(analytics, metroErrorUtil) {

	/**
	 * A PublishSubject keeps nothing for late subscribers, so a submit with no observer is lost.
	 */
	private val subject = PublishSubject.create<Any>()

	val events: Observable<Any> = subject.hide()

	fun submit() = subject.onNext(Unit)
}
