package com.calbevel.ink.metro.module.login.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import unnamed.Analytics
import unnamed.MetroErrorUtil
import unnamed.t97

class ResetPasswordConfirmViewModel(
    metroErrorUtil: MetroErrorUtil,
    analytics: Analytics
) : BaseViewModel(analytics = analytics, metroErrorUtil = metroErrorUtil) {

	private val subject = t97.f<Any>()

	/**
	 * Callers get the subject hidden as a plain Observable, so only submit() can push events into
	 * it.
	 */
	val events: Observable<Any> = subject.hide()

	/**
	 * Each call emits one Unit event; the value carries nothing, only the fact of the tap.
	 */
	fun submit() = subject.onNext(Unit)
}
