/*
 * Tracks the analytics NUID: on each login-state change it pairs the user profile with the
 * analytics config, looks up a NUID for the member and platform, and stores any non-blank result
 * in the shared params.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.withContext
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.repository.NuidRepository
import uicomponents.model.auth.LoggedIn
import uicomponents.model.paywall.UserProfile

internal class NuidTracker(
    private val sessionManager: BaseSessionManager,
    private val accountRepository: AccountRepository,
    private val analyticsDefaults: AnalyticsDefaults,
    private val nuidRepository: NuidRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = withContext(Dispatchers.IO) {
            // Statuses are reduced to logged-in or not and deduplicated, so only a login or logout
            // starts a new pass, and flatMapConcat runs those passes one after another.
            sessionManager
                .sessionStatusChange()
                .mapLatest { it is LoggedIn }
                .distinctUntilChanged()
                .flatMapConcat { loggedIn ->
                    val profileFlow = if (loggedIn) accountRepository.profileUpdates() else flowOf(UserProfile.EMPTY_USER_PROFILE)
                    // Falls back to a fresh server config when the persisted one fails.
                    val configFlowUS = analyticsDefaults.configRepository.persistedIndexPageLinkUpdates()
                        .catch { emit(analyticsDefaults.configRepository.fetchConfigFromServer(null)) }
                    // zip pairs the nth profile with the nth config and ends when either flow
                    // ends; a blank or absent platform URL falls back to the default host, and any
                    // error ends this pass without an item.
                    profileFlow.zip(configFlowUS) { profile, config ->
                        AnalyticsInfo(
                            memberId = profile.memberId,
                            nuid = "",
                            platform = config.data!!.mobileAppConfig.config.analytics?.trackingPlatform?.url
                                ?.takeIf { url -> !url.isBlank() } ?: "t.metrics.example",
                            adcUrl = config.data!!.mobileAppConfig.config.analytics?.adc?.url.orEmpty(),
                        )
                    }.catch { }
                }
                .flatMapConcat {
                    // Fills in the blank nuid left above; if the lookup throws, an all-blank info
                    // is emitted instead, which the collector ignores.
                    flowOf(it).map { info -> info.copy(nuid = nuidRepository.getNuid(info.memberId, info.platform, null).orEmpty()) }
                        .catch { emit(AnalyticsInfo("", "", "", "")) }
                }
                .catch { emit(AnalyticsInfo("", "", "", "")) }
        }
        flow.collectLatest {
            // Blank NUIDs change nothing; otherwise the NUID is stored before updateFunction, if
            // set, receives the ADC URL.
            it.nuid.takeIf { nuid -> nuid.isNotBlank() }?.let { nuid ->
                Logger2.error("AnalyticsDefaults::trackNuid, NUID = $nuid")
                analyticsDefaults.params[AnalyticsKeys.NUID] = nuid
                analyticsDefaults.updateFunction?.invoke(it.adcUrl)
            }
        }
    }
}
