/*
 * Builds Apple sign-in parameters from the environment's apple social-login URL, member token URL
 * and web endpoint, recreated on every read.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import androidx.lifecycle.ViewModel
import uicomponents.core.network.Environment
import uicomponents.model.auth.AppleSignInParams

class AppleSignInViewModel(
    private val environment: Environment
) : ViewModel() {

    val signInParams: AppleSignInParams
        get() = AppleSignInParams(environment.getSocialLoginUrl("apple"), environment.memberTokenUrl, environment.getWebEndpoint())
}
