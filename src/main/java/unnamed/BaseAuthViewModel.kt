package unnamed

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import uicomponents.auth.CredentialsValidator
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

/**
 * Base of the sign-in forms' view models: each field is checked on its own, and an empty result means valid.
 */
abstract class BaseAuthViewModel(
    private val credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    fun validateEmail(email: String): String = credentialsValidator.validateEmail(email).orEmpty()

    fun validatePassword(password: String): String = credentialsValidator.validatePassword(password).orEmpty()
}
