package uicomponents.auth.interactor

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uicomponents.auth.repository.AccountRepository
import uicomponents.model.paywall.UserProfile

/**
 * The signed-in member's profile as the account repository keeps it; a member is logged in while a
 * profile other than the empty one is stored.
 */
class UserProfileInteractorImpl @Inject constructor(
    private val accountRepository: AccountRepository
) : UserProfileInteractor {

    override fun getUserProfile(): Flow<UserProfile> = accountRepository.userProfileFlow(null)

    override fun isLoggedIn(): Flow<Boolean> = getUserProfile().map { it != UserProfile.EMPTY_USER_PROFILE }
}
