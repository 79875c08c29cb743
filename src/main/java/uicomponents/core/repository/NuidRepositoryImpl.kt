/*
 * Implements the repository by calling the Api with a client string built from the environment.
 * Each response is pushed into a BehaviorSubject, so the parameterless getAdcDetails() replays the
 * latest result. The subject starts with an AdcResponse of two empty strings, which observers
 * receive before any fetch succeeds.
 */
package uicomponents.core.repository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.core.di.IoDispatcher
import uicomponents.core.network.Environment
import uicomponents.core.repository.remote.Api
import uicomponents.model.nuid.AdcResponse

class NuidRepositoryImpl @Inject constructor(
    private val api: Api,
    private val environment: Environment,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NuidRepository {
    override suspend fun getNuid(url: String, memberId: String?, dummy: Any?): String {
        return withContext(ioDispatcher) {
            // Awaits the Single on ioDispatcher; a null nuid yields an empty string.
            getAdcDetails(url, memberId).await().nuid ?: ""
        }
    }

    override fun getAdcDetails(url: String, memberId: String?): Single<AdcResponse> {
        @Suppress("COMPLEXITY")
        val cliend = environment.env.let {
            // With endPointFlavor "F", env "TEST" gives "F-app-test", and any env other than TEST
            // or STAGING gives "F-app".
            if (it == "TEST") "-test"
            else if (it == "STAGING") "-staging" else ""
        }
        return api.getNuid(
            url, "${environment.endPointFlavor}-app$cliend", memberId.orEmpty(), currentId
        ).subscribeOn(Schedulers.io())
            .map { response ->
                adcSubject.onNext(response)
                response
            }
    }

    override fun getAdcDetails(): Observable<AdcResponse> {
        // hide() stops callers from casting back to the subject and emitting into it.
        return adcSubject.hide()
    }

    private var currentId = ""
    private val adcSubject = BehaviorSubject.createDefault(AdcResponse("",""))

}
