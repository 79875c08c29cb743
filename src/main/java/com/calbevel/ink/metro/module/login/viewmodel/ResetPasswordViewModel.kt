/*
 * Sends a password-reset email through the account repository and reports progress as events.
 * resetPassword subscribes on the io scheduler, emits ResetPasswordInProgress on subscribe, then
 * emits ResetPasswordSuccessful or ResetPasswordFailed with an error message. The subscription is
 * held in disposables, and analytics records the screen view and the reset start.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber
import uicomponents.auth.CredentialsValidator
import uicomponents.auth.repository.AccountRepository
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.model.auth.ResetPasswordFailed
import uicomponents.model.auth.ResetPasswordInProgress
import uicomponents.model.auth.ResetPasswordSuccessful
import unnamed.BaseAuthViewModel

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
		private val accountRepository: AccountRepository,
		credentialsValidator: CredentialsValidator,
		metroErrorUtil: MetroErrorUtil,
		analytics: Analytics
) : BaseAuthViewModel(credentialsValidator, analytics, metroErrorUtil) {

	private val subject = PublishSubject.create<Any>()

	/**
	 * No observeOn is applied, so reset results are emitted on an io thread.
	 */
	val events: Observable<Any> = subject.hide()

	fun trackPasswordReset() {
		analytics.sendView("password reset")
	}

	fun resetPassword(email: String) {
		disposables.add(
			accountRepository.sendResetPasswordEmail(email)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe { subject.onNext(ResetPasswordInProgress) }
				.subscribe(
					{
						subject.onNext(ResetPasswordSuccessful)
					},
					{
						Timber.e(it)
						// orEmpty turns a null error message into an empty string, so a failure
						// event is still emitted.
						subject.onNext(ResetPasswordFailed(metroErrorUtil.getErrorMessage(it).orEmpty()))
					}
				)
		)
		// This runs right after subscribing rather than on the result, so the start event is sent
		// whether the request succeeds or fails.
		trackResetStart()
	}

	private fun trackResetStart() =
			analytics.sendEvent("forgot password", "enter email reset start")
}
