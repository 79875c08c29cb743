/*
 * Fetches meter rules over GraphQL, saves them in shared preferences, and falls back to the saved
 * copy when the request fails. Observers read the rules back from that preference, so a successful
 * fetch also feeds them. A second preference holds the start time of the metering period. The
 * rule-event stream checks each rule set's period against that start time, restarts it at the
 * current UTC time once it has expired, and emits the start time in force.
 */
package uicomponents.paywall.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import java.util.NoSuchElementException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.paywall.MeterRules
import uicomponents.model.paywall.PaywallRulePayload
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

class PaywallRuleRepository(
  private val api: Api,
  private val queryBuilder: QueryBuilder,
  private val sharedPrefObjectPersister: SharedPrefObjectPersister,
  private val environment: Environment) : BasePaywallRuleRepository {

  /**
   * Get the start time of the meter count.
   *
   * Initializes meter count start time if there was none set (e.g. after a fresh install), and
   * gets the value.
   */
  private val meterCountStartTime: Long
    get() {
      // The literal key equals METER_COUNT_START_TIME, so on a fresh install the start time is set
      // to now before it is read.
      if (!sharedPrefObjectPersister.hasKey("meter_count_start_time")) {
        resetMeterCountStartTime()
      }

      val startTimeString = sharedPrefObjectPersister.sharedPreferences.getString(METER_COUNT_START_TIME, null)
      // The value was written with saveObject and is parsed back into a Long with Gson.
      return sharedPrefObjectPersister.gson.fromJson<Long>(startTimeString, object : TypeToken<Long?>() {}.type)
    }

  /**
   * On success the rules are saved before they are emitted, which updates the preference that
   * observeRuleUpdates watches.
   */
  override fun fetchPaywallRules(): Single<MeterRules> {
    return api.getPaywallRule(
        environment.getGraphQLEndpoint(),
        queryBuilder.paywallRuleQuery())
        .map {
          val meterRules = MeterRules.mapFrom((it.data as PaywallRulePayload?)!!)
          sharedPrefObjectPersister.saveObject(RULES_PREF_KEY, meterRules)
          return@map meterRules
        }
        .onErrorResumeNext { throwable: Throwable ->
          Timber.e(throwable)
          // Fall back to the cached rules, if any
          if (sharedPrefObjectPersister.hasKey(RULES_PREF_KEY)) {
            // Reads the stored rules once; a blank string becomes NoSuchElementException, so the
            // fallback fails rather than emitting empty rules.
            sharedPrefObjectPersister
                .rxPreferences
                .getString(RULES_PREF_KEY)
                .asObservable()
                .flatMap {
                  if (it.isBlank()) Observable.error<String>(NoSuchElementException()) else Observable.just(it)
                }
                .firstOrError()
                .map { sharedPrefObjectPersister.gson.fromJson<MeterRules>(it, object : TypeToken<MeterRules>() {}.type) }
          } else {
            // With no saved rules, the original network error is passed on.
            Single.error<MeterRules?>(throwable)
          }
        }
        .subscribeOn(Schedulers.io())
  }

  override fun observeRules(params: Unit?): Flow<MeterRules> {
    return observeRuleUpdates().asFlow()
  }

  override fun observeRuleEvents(): Observable<Long> {
    return rulesObservable
  }

  /**
   * Emits again on every change to the saved rules and skips blank values, so nothing arrives
   * until rules have been saved.
   */
  override fun observeRuleUpdates(): Observable<MeterRules> {
    return sharedPrefObjectPersister.rxPreferences
        .getString(RULES_PREF_KEY)
        .asObservable()
        .filter { it.isNotBlank() }
        .map { sharedPrefObjectPersister.gson.fromJson<MeterRules>(it, object : TypeToken<MeterRules>() {}.type) }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Each rule update first resets an expired period, then emits the start time that the meter
   * counts from.
   */
  private val rulesObservable: Observable<Long> = observeRuleUpdates()
      .map { meterRules: MeterRules ->
        // If the current period has expired, reset start time
        if (isPeriodExpired(meterRules.periodDays)) {
          resetMeterCountStartTime()
        }
        meterCountStartTime
      }

  /**
   * Checks if Period has expired since the meter count start time
   * @return true, if current time is past the end of Period since the meter count start time
   */
  private fun isPeriodExpired(periodStart: Int): Boolean {
    // A period of 0 never expires
    if (periodStart == 0) return false
    val startTime = meterCountStartTime
    // A stored start time of 0 counts as expired, which forces a reset.
    if (startTime == 0L) return true
    val now = DateTime.now(DateTimeZone.UTC)
    // With periodStart 7 and a start at midnight UTC, the period ends at midnight seven days
    // later. At that exact millisecond it has not expired, because the check is strictly greater,
    // and one millisecond later it has.
    val endOfPeriod = DateTime(startTime, DateTimeZone.UTC).plusDays(periodStart)
    return now.millis > endOfPeriod.millis
  }

  private fun resetMeterCountStartTime() {
    val now = DateTime.now(DateTimeZone.UTC).millis
    sharedPrefObjectPersister.saveObject(METER_COUNT_START_TIME, now)
  }

  companion object {
    const val RULES_PREF_KEY = "meterRules"
    private const val METER_COUNT_START_TIME = "meter_count_start_time"
  }
}
