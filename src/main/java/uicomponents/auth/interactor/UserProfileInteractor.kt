/*
 * Contract that exposes the user's profile and logged-in state as coroutine flows.
 */
package uicomponents.auth.interactor

import kotlinx.coroutines.flow.Flow
import uicomponents.model.paywall.UserProfile

interface UserProfileInteractor {
    fun getUserProfile(): Flow<UserProfile>

    fun isLoggedIn(): Flow<Boolean>
}
