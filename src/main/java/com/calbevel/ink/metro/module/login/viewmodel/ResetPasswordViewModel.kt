package com.calbevel.ink.metro.module.login.viewmodel

import io.reactivex.Observable
import uicomponents.model.auth.ResetPasswordFailed
import uicomponents.model.auth.ResetPasswordInProgress
import uicomponents.model.auth.ResetPasswordSuccessful
import unnamed.AccountRepository
import unnamed.Analytics
import unnamed.CredentialsValidator
import unnamed.MetroErrorUtil
import unnamed.Origin
import unnamed.e68
import unnamed.sm9
import unnamed.t97

class ResetPasswordViewModel(
		private val accountRepository: AccountRepository,
		credentialsValidator: CredentialsValidator,
		metroErrorUtil: MetroErrorUtil,
		analytics: Analytics
) : BaseLoginViewModel(credentialsValidator, analytics, metroErrorUtil) {

	private val subject = t97.f<Any>()

	val events: Observable<Any> = subject.hide()

	fun trackPasswordReset() {
		analytics.trackScreen("password reset", Origin.DEFAULT.withLabel())
	}

	fun resetPassword(email: String) {
		// The subscription is held in disposables so a request still running is not left to emit
		// after the view model is torn down.
		disposables.c(
			accountRepository.sendResetPasswordEmail(email)
				.subscribeOn(e68.c())
				.doOnSubscribe { subject.onNext(ResetPasswordInProgress) }
				.subscribe(
					{
						subject.onNext(ResetPasswordSuccessful)
					},
					{
						// The error is logged and then turned into a readable message, so the
						// failure event never carries the raw exception.
						sm9.a.e(it)
						subject.onNext(ResetPasswordFailed(metroErrorUtil.toMessage(it)))
					}
				)
		)
		// This event is tracked as soon as the request is set up, before the outcome is known, so
		// it counts attempts rather than successful sends.
		trackResetStart()
	}

	private fun trackResetStart() =
			analytics.trackEvent("forgot password", "enter email reset start")
}
