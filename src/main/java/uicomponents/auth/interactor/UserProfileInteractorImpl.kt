package uicomponents.auth.interactor

import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import uicomponents.auth.repository.AccountRepository
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedOut
import uicomponents.model.paywall.UserProfile

/**
 * The member's profile as the account repository keeps it, while the session is logged in; a
 * signed-out reader has the empty profile. A member is logged in while a profile other than the
 * empty one is known.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class UserProfileInteractorImpl @Inject constructor(
    private val accountRepository: AccountRepository,
    private val sessionManager: BaseSessionManager
) : UserProfileInteractor {

    override fun getUserProfile(): Flow<UserProfile> =
        sessionManager.sessionStatusChange().flatMapLatest { status ->
            if (status == LoggedOut) flowOf(UserProfile.EMPTY_USER_PROFILE) else accountRepository.userProfileFlow(null)
        }

    override fun isLoggedIn(): Flow<Boolean> = getUserProfile().map { it != UserProfile.EMPTY_USER_PROFILE }
}
