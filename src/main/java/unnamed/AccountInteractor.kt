package unnamed

/**
 * The account use cases of the sign-in screens. The last argument of each call is an optional extra that
 * implementations may read.
 */
abstract class AccountInteractor {

    abstract suspend fun signInWithToken(idToken: String, extra: Any?)

    abstract suspend fun signIn(email: String, password: String, extra: Any?)

    abstract suspend fun signUp(email: String, password: String, extra: Any?): Any

    abstract suspend fun logout(extra: Any?)

    abstract suspend fun resetSession(extra: Any?)
}
