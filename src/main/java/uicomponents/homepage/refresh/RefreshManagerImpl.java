/*
 * Decides whether auto-refresh is active, paused or stopped by comparing the minutes since the
 * last recorded refresh with a short and a long interval read from fetched config rules. The last
 * refresh time sits in an AtomicReference that starts at construction time, and refresh() resets
 * it to now. getRefreshEvents requests the rules on each call and maps the single result to one
 * state.
 */
package uicomponents.homepage.refresh;

import io.github.wax911.library.model.body.GraphContainer;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import org.joda.time.Duration;
import org.joda.time.Instant;

import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.homepage.refresh.AutoRefreshManager.RefreshState.ActiveState;
import uicomponents.homepage.refresh.AutoRefreshManager.RefreshState.PausedState;
import uicomponents.homepage.refresh.AutoRefreshManager.RefreshState.StoppedState;
import uicomponents.model.MobileAppRulesIntervalInMinute;
import uicomponents.model.Payload;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshManagerImpl implements AutoRefreshManager {

  private final BaseConfigRepository configRepository;
  private AtomicReference<Instant> lastRefreshTime;

  public RefreshManagerImpl(BaseConfigRepository configRepository) {
    Intrinsics.checkNotNullParameter(configRepository, "configRepository");
    this.configRepository = configRepository;
    this.lastRefreshTime = new AtomicReference<>(Instant.now());
  }

  /**
   * Both intervals zero means refresh is always active. Otherwise, whole elapsed minutes in [0,
   * short) give active, minutes in [short, long] give paused, and anything else gives stopped.
   * Example with short 5 and long 30: 3 minutes is active, 10 is paused and 45 is stopped.
   */
  private static final RefreshState computeRefreshState$lambda$0(
    RefreshManagerImpl manager,
    GraphContainer it
  ) {
    Intrinsics.checkNotNullParameter(it, "it");
    Object data = it.getData();
    // The response payload must be present. checkNotNull throws instead of returning a state.
    Intrinsics.checkNotNull(data);
    MobileAppRulesIntervalInMinute intervalInMinute = ((Payload) data)
      .getMobileAppConfig()
      .getConfig()
      .getRules()
      .getAutoRefresh()
      .getIntervalInMinute();
    if (intervalInMinute.getLong() == 0 && intervalInMinute.getShort() == 0) {
      return ActiveState.INSTANCE;
    }
    int diffFromLastCheckInMinute;
    // getStandardMinutes truncates, so 4 minutes 59 seconds counts as 4.
    if ((diffFromLastCheckInMinute = (int) new Duration(manager.getLastRefreshTime().get(), Instant.now()).getStandardMinutes()) >= 0 &&
      diffFromLastCheckInMinute < intervalInMinute.getShort()
    ) {
      return ActiveState.INSTANCE;
    }
    return
      diffFromLastCheckInMinute <= intervalInMinute.getLong() &&
        intervalInMinute.getShort() <= diffFromLastCheckInMinute
        ? PausedState.INSTANCE
        : StoppedState.INSTANCE;
  }

  private static final RefreshState getRefreshEvents$lambda$1(
    Function1 function,
    Object obj
  ) {
    Intrinsics.checkNotNullParameter(obj, "p0");
    return (RefreshState) function.invoke(obj);
  }

  @Override
  public void refresh() {
    // After this call the elapsed time restarts at zero, so the state reads active again until the
    // short interval passes.
    getLastRefreshTime().set(Instant.now());
  }

  @Override
  public Observable<RefreshState> getRefreshEvents() {
    Single single = this.configRepository.fetchRules();
    // The lambda reads lastRefreshTime when the mapping runs, not when getRefreshEvents is called.
    Function1<GraphContainer, RefreshState> function = container -> computeRefreshState$lambda$0(this, container);
    Observable<RefreshState> observable = single
      .map(o -> getRefreshEvents$lambda$1(function, o))
      .toObservable();
    Intrinsics.checkNotNullExpressionValue(observable, "toObservable(...)");
    return observable;
  }

  public AtomicReference<Instant> getLastRefreshTime() {
    return this.lastRefreshTime;
  }
}
