package unnamed

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.model.auth.MemberRequestStatus

/**
 * The member service's sign-in with a Google server auth code: the code goes to the service (memberFromSocial),
 * whose request is polled until it ends; its token URL then opens the session, as the email sign-in's does.
 */
class SocialSignInRepository(
    private val api: Api,
    private val environment: Environment,
    private val queryBuilder: QueryBuilder,
) {

    fun signInWithIdToken(idToken: String): Completable {
        val graphQl = environment.getGraphQLEndpoint()
        return api.createSocial(
            graphQl, queryBuilder.createSocial(idToken, environment.loginRedirectUrl, environment.loginRedirectUri)
        ).flatMapObservable { response ->
            val request = response.data!!.memberFromSocial.apply { checkNoError() }
            api.createSocialProgress(graphQl, queryBuilder.createSocialProgress(request.requestId))
                .repeatWhen { it.delay(500L, TimeUnit.MILLISECONDS) }
        }
            .map { it.data!!.socialLoginStatus }
            .filter { it.isComplete }
            .firstOrError()
            .flatMapCompletable { status ->
                val tokenUrl = status.tokenUrl
                if (status.status == MemberRequestStatus.FAILURE || tokenUrl.isNullOrEmpty()) {
                    Completable.error(Exception(status.error))
                } else api.getAuthToken(tokenUrl)
            }
    }
}
