/*
 * Builds the Apple sign-in parameters for a Hilt view model, reading the social login URL, member
 * token URL and web endpoint from the injected Environment on every call.
 */
package unnamed

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uicomponents.core.network.Environment
import uicomponents.model.auth.AppleSignInParams

@HiltViewModel
class AppleSignInViewModel @Inject constructor(
    private val environment: Environment,
) : ViewModel() {

    fun getAppleSignInParams() = AppleSignInParams(
        environment.getSocialLoginUrl("apple"),
        environment.memberTokenUrl,
        environment.getWebEndpoint()
    )
}
