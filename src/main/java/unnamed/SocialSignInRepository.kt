// Stand-in for the Google sign-in exchange (the member service's social sign-in with a Google auth code): the
// sign-in service is not rebuilt here, so the exchange is refused and the sign-in screens show their error.
package unnamed

import io.reactivex.Completable

class SocialSignInRepository {

    fun signInWithIdToken(idToken: String): Completable =
        Completable.error(UnsupportedOperationException("Google sign-in is not available"))
}
