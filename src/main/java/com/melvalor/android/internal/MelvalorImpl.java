/*
 * Central controller behind the public Melvalor API: it gates every operation on a one-time static
 * initialization, keeps started and disabled flags, and coordinates the lifecycle, connectivity,
 * sender, event queue, campaign, push token and UI managers that DependencyManager supplies.
 * Configuration is layered: start puts the client configuration in layer 1, server responses
 * replace layer 3, and persisted values such as the affinity id and last app version code are
 * merged into layer 2. Most work runs on the main thread, either directly under assertOnMain or
 * posted through SafetyUtil.runOnMain. App state changes, connectivity changes and server
 * responses arrive through callbacks held strongly here. Those callbacks drive
 * startSystemsAsNecessary, stopSystemsAsNecessary and config requests, and every config change
 * passes through onConfigUpdate, which ends by starting systems again.
 */
package com.melvalor.android.internal;

import android.content.pm.PackageManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.ClientConfiguration;
import com.melvalor.android.Context;
import com.melvalor.android.LogLevel;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.HostAppUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/*package*/ final class MelvalorImpl extends Melvalor {

	/**
	 * Set once by initialize() after its checks pass; the constructor and most methods do nothing
	 * while it is false.
	 */
	private static volatile boolean initialized;
	/**
	 * Flipped by compareAndSet in initialize(), so a second call is detected even if the first
	 * call failed a later check.
	 */
	private static AtomicBoolean initializeCalled = new AtomicBoolean(false);

	/**
	 * Marks that launch handling (config expiry, request and the optional launch action) has run;
	 * cleared only by a reset.
	 */
	private boolean processedLaunch = false;
	/**
	 * True between a successful start and the next stop or reset; volatile because getters read it
	 * without the main-thread assertion.
	 */
	private volatile boolean started;
	/**
	 * Mirrors the server config "disable" flag, and is forced to true when the SDK was never
	 * initialized so public calls return early.
	 */
	private volatile boolean disabled;

	private Config config;
	private AppLifecycleManager appLifecycleManager;
	private ConnectivityManager connectivityManager;
	private PushTokenManager pushTokenManager;
	private CampaignDispatcher campaignDispatcher;
	private QueuedEventSender eventSender;
	private UIManager uiManager;
	private Sender sender;
	private ContextImpl globalContext;
	private JSONObject attributes = new JSONObject();
	private String userId;
	private String accountId;
	private String testExperienceId;
	private SafetyUtil.Timer clearTestExperienceIdTimer;
	/**
	 * Id of the config request in flight; a non-null value blocks new requests, and only a
	 * response carrying this id is processed.
	 */
	private UUID configRequestUUID;

	// Held strongly here, since dependencies only receive weak references to these callbacks.
	private final AppLifecycleManager.Callback appLifecycleCallback;
	private final Sender.SuccessJsonCallback configSuccessCallback;
	private final Sender.FailureCallback configFailureCallback;
	private final Sender.SuccessJsonArrayCallback eventsSuccessCallback;
	private final Sender.FailureCallback eventsFailureCallback;
	private final ConnectivityManager.ConnectivityCallback connectivityCallback;

	/**
	 * Builds the callbacks only after initialize() succeeded; otherwise it reports the misuse,
	 * leaves every callback null and lets updateDependenciesAndState mark the instance disabled.
	 */
	@SuppressWarnings("unused")
	/*package*/ MelvalorImpl() {
		if (!initialized) {
			if (!initializeCalled.get()) {
				SafetyUtil.assertFail(Integer.MAX_VALUE, "Melvalor initialize() must called in Application onCreate() before getInstance()", null, false);
			}
			appLifecycleCallback = null;
			configSuccessCallback = null;
			configFailureCallback = null;
			eventsSuccessCallback = null;
			eventsFailureCallback = null;
			connectivityCallback = null;
		}
		else {
			appLifecycleCallback = new AppLifecycleManager.Callback() {
				@MainThread
				@Override
				public void onAppStateChange(@NonNull String newAppState, @NonNull String oldAppState) {
					MelvalorImpl.this.onAppStateChange(newAppState, oldAppState);
				}
			};

			configSuccessCallback = new Sender.SuccessJsonCallback() {
				@MainThread
				@Override
				public void onSendSuccessJson(@NonNull Object sender, @NonNull UUID requestUUID, @NonNull Sender.Response info,
				                              @NonNull JSONObject json) {
					SafetyUtil.assertOnMain();
					if (sender == MelvalorImpl.this.sender && requestUUID.equals(configRequestUUID)) {
						configRequestUUID = null;
						MelvalorImpl.this.processConfigResponse(info, json, null);
					}
					// Else, ignore if not from the sender currently set or for the current requestUUID.
				}
			};

			configFailureCallback = new Sender.FailureCallback() {
				@MainThread
				@Override
				public void onSendFailure(@NonNull Object sender, @NonNull UUID requestUUID, @Nullable Sender.Response info,
				                          @NonNull Exception exception) {
					SafetyUtil.assertOnMain();
					if (sender == MelvalorImpl.this.sender && requestUUID.equals(configRequestUUID)) {
						configRequestUUID = null;
						MelvalorImpl.this.processConfigResponse(info, null, exception);
					}
					// Else, ignore if not from the sender currently set or for the current requestUUID.
				}
			};

			eventsSuccessCallback = new Sender.SuccessJsonArrayCallback() {
				@MainThread
				@Override
				public void onSendSuccessJsonArray(@NonNull Object sender, @NonNull UUID requestUUID, @NonNull Sender.Response info,
				                                   @NonNull JSONArray jsonArray) {
					// Only identity is checked here, not a request id, since the queue may have
					// several sends in flight.
					if (sender != MelvalorImpl.this.eventSender) {
						// Ignore responses from an event sender that is no longer current
						return;
					}
					MelvalorImpl.this.handleEventResponses(jsonArray);
				}
			};

			eventsFailureCallback = new Sender.FailureCallback() {
				@MainThread
				@Override
				public void onSendFailure(@NonNull Object sender, @NonNull UUID requestUUID, @Nullable Sender.Response info,
				                          @NonNull Exception exception) {
					// Event failures are not handled here
				}
			};

			// On each reconnect it retries startup and any config request, both of which return
			// early when nothing is due.
			connectivityCallback = new ConnectivityManager.ConnectivityCallback() {
				@MainThread
				@Override
				public void onConnectivityChange(boolean isConnected) {
					SafetyUtil.assertOnMain();
					if (isConnected) {
						MelvalorImpl.this.startSystemsAsNecessary();
						MelvalorImpl.this.sendConfigRequestIfNecessary();
					}
				}
			};
		}
		// Runs for both branches, so an uninitialized instance still gets its config reference and
		// disabled = true.
		updateDependenciesAndState();
	}

	@MainThread
	/*package*/ static void initialize() {
		// compareAndSet makes the once-only check atomic; the later checks return without
		// resetting the flag, so a failed first call cannot be retried.
		if (!MelvalorImpl.initializeCalled.compareAndSet(false, true)) {
			SafetyUtil.assertFail(Integer.MAX_VALUE, "Melvalor.initialize() can only be called once, and should be called in Application onCreate()",
					null, false);
			return;
		}
		// SafetyUtil.sMainLooper is compared with the calling thread's looper, so a call from any
		// thread without the main looper is rejected.
		if (Looper.myLooper() != SafetyUtil.sMainLooper) {
			SafetyUtil.assertFail(Integer.MAX_VALUE, "Melvalor.initialize() called from non-main thread.  Should be called in Application onCreate()",
					null, false);
			return;
		}
		if (DependencyManager.getApplication() == null) {
			SafetyUtil.assertFail(Integer.MAX_VALUE, "Melvalor cannot initialize, no Application provided", null, false);
			return;
		}
		Logger.log(LogLevel.INFO, TAG, null, "Initializing, v", "1.3.0");
		MelvalorImpl.initialized = true;
		// Create the lifecycle manager right away so app state transitions are tracked from start up.
		DependencyManager.getAppLifecycleManager();
	}

	// Builds the params common to all outgoing events, or null if there is no anonymous id.
	@Nullable
	@MainThread
	/*package*/ JSONObject buildBaseParams() {
		SafetyUtil.assertOnMain();
		JSONObject params = new JSONObject();
		JSONUtil.put(params, ".mbv", "1.3.0");
		JSONUtil.put(params, ".on", "Android");
		// Without an anonymous id no event can be attributed, so the whole build fails and each
		// caller drops its event.
		String anonId = config.uniqueIdentifier();
		if (!StringUtil.isValid(anonId)) {
			Logger.log(LogLevel.ERROR, TAG, null, "Cannot build event, no anonId");
			return null;
		}
		JSONUtil.put(params, ".anonId", anonId);
		String affinityId = config.stringForKey("__visitorAffinityId");
		if (StringUtil.isValid(affinityId)) {
			JSONUtil.put(params, ".aaId", affinityId);
		}
		// Copies the field once so the check and the put see the same value even if setUserId
		// changes it from another thread.
		String userId = this.userId;
		// Events carry either userId or the "_anon" marker, never both; the account id is added
		// independently of that choice.
		if (StringUtil.isValid(userId)) {
			JSONUtil.put(params, "userId", userId);
		}
		else {
			JSONUtil.put(params, "_anon", "true");
		}
		String accountId = this.accountId;
		if (StringUtil.isValid(accountId)) {
			JSONUtil.put(params, "company", accountId);
		}
		long timestamp = System.currentTimeMillis();
		if (timestamp > 0) {
			JSONUtil.put(params, "timestamp", timestamp);
		}
		String deviceType = DeviceUtil.machine();
		if (StringUtil.isValid(deviceType)) {
			JSONUtil.put(params, ".d", deviceType);
		}
		String deviceOSVersion = DeviceUtil.osVersion();
		if (StringUtil.isValid(deviceOSVersion)) {
			JSONUtil.put(params, ".ov", deviceOSVersion);
		}
		String appName = HostAppUtil.packageName();
		String appVersion = HostAppUtil.appVersionName();
		// The app version is added only together with a valid package name; a version alone is
		// dropped.
		if (StringUtil.isValid(appName)) {
			JSONUtil.put(params, ".an", appName);
			if (StringUtil.isValid(appVersion)) {
				JSONUtil.put(params, ".av", appVersion);
			}
		}
		return params;
	}

	/**
	 * Adds the active test experience id to the base params; sendAction uses this, while campaign
	 * stats and pings use the base params only.
	 */
	@Nullable
	@MainThread
	private JSONObject buildFullEventParams() {
		SafetyUtil.assertOnMain();
		JSONObject params = buildBaseParams();
		if (params == null) {
			return null;
		}
		String experienceId = testExperienceId;
		if (StringUtil.isValid(experienceId)) {
			JSONUtil.put(params, ".testMessages", experienceId);
		}
		return params;
	}

	@SuppressWarnings("unqualified-field-access")
	@MainThread
	private void disable() {
		// Idempotent: a second call finds disabled already set and does not stop systems again.
		SafetyUtil.assertOnMain();
		if (disabled) {
			return;
		}
		disabled = true;
		Logger.log(LogLevel.WARN, TAG, null, "Melvalor is disabled.");
		stopSystemsAsNecessary();
	}

	@SuppressWarnings("unqualified-field-access")
	@MainThread
	private void enable() {
		// Only a real transition from disabled restarts systems; screens and UI stopped earlier
		// are not restored.
		SafetyUtil.assertOnMain();
		if (!disabled) {
			return;
		}
		disabled = false;
		Logger.log(LogLevel.WARN, TAG, null, "Melvalor has been re-enabled. May need to re-navigate",
				" to screens or relaunch app for full Melvalor functionality after being disabled.");
		startSystemsAsNecessary();
	}

	@SuppressWarnings({"unqualified-field-access", "unqualified-method-access"})
	@MainThread
	private void handleEventResponses(@NonNull JSONArray responses) {
		SafetyUtil.assertOnMain();
		// Responses arriving after disable, or after a stop, are dropped rather than applied.
		if (isDisabledOrNotInitialized()) {
			// Ignore
			return;
		}
		if (!started) {
			Logger.log(LogLevel.DEBUG, "Events",  null, "Ignoring response, Melvalor not started or in design mode");
			return;
		}
		for (int i = 0; i < responses.length(); i++) {
			JSONObject response = JSONUtil.arrayGetJSONObject(responses, i);
			if (response == null) {
				Object o = JSONUtil.arrayGet(responses, i);
				Logger.log(LogLevel.ERROR, "Events",  null, "Unexpected event class: ", o == null ? null : o.getClass().getCanonicalName(),
						" in events: ", responses.toString());
				continue;
			}
			// A returned affinity id is merged into layer 2 and then appears as ".aaId" in every
			// later event built by buildBaseParams.
			String anonAffinityId = JSONUtil.getString(response, "anonAffinityId");
			if (StringUtil.isValid(anonAffinityId)) {
				JSONObject update = new JSONObject();
				JSONUtil.put(update, "__visitorAffinityId", anonAffinityId);
				config.setConfiguration(update, 2);
			}
			Integer errorCode = JSONUtil.getInteger(response, "errorCode");
			JSONArray validationErrors = JSONUtil.getJSONArray(response, "validationErrors");
			// A null or zero code means no error; any other code is logged with its validation
			// errors when present.
			if (errorCode != null && errorCode != 0) {
				String errorString;
				switch (errorCode) {
					case 1:
						errorString = "missing encrypted user id parameter";
						break;
					case 2:
						errorString = "invalid encrypted user id parameter";
						break;
					case 3:
						errorString = "busy";
						break;
					case 4:
						Logger.log(LogLevel.INFO, "Events", null, "Response contained an anonymous id correction");
						// This continue applies to the enclosing loop over responses, so a code 4
						// response also skips its campaign parsing below.
						continue;
					case 5:
						errorString = "invalid event";
						break;
					default:
						errorString = errorCode.toString();
						break;
				}
				if (validationErrors != null) {
					Logger.log(LogLevel.ERROR, "Events", null, "Response contained the error code [", errorString,
							"] with the validation errors: ", validationErrors.toString());
				} else {
					Logger.log(LogLevel.ERROR, "Events", null, "Response contained the error code [", errorString, "]");
				}
			}

			// Each campaign entry that parses is handed to the dispatcher; non-object entries are
			// logged and skipped, and entries that fail to parse are skipped silently.
			JSONArray campaigns = JSONUtil.getJSONArray(response, "campaignResponses");
			if (campaigns != null) {
				for (int j = 0; j < campaigns.length(); j++) {
					JSONObject campaignJson = JSONUtil.arrayGetJSONObject(campaigns, j);
					if (campaignJson == null) {
						Object o = JSONUtil.arrayGet(campaigns, j);
						Logger.log(LogLevel.WARN, "Campaign", null, "Ignoring, found unexpected class: ", o != null ? o.getClass().getCanonicalName() : null);
					} else {
						CampaignImpl campaign = CampaignImpl.campaignWithJSON(campaignJson);
						if (campaign != null) {
							campaignDispatcher.handleCampaign(campaign);
						}
					}
				}
			}
		}
	}

	@SuppressWarnings("unqualified-field-access")
	@MainThread
	private void onAppStateChange(@NonNull String newAppState, @NonNull String oldAppState) {
		// Called by the lifecycle manager through the strongly held callback whenever the app
		// state changes.
		SafetyUtil.assertOnMain();
		if (!initialized) {
			return;
		}
		// Returning from the background
		if ("background".equals(oldAppState)) {
			// If launch handling runs now it already expires the config and requests it; otherwise
			// the return from background forces the same refresh.
			if (!processLaunchIfNecessary()) {
				config.setExpired();
				sendConfigRequestIfNecessary();
			}
			if (!disabled) {
				Logger.log(LogLevel.DEBUG, TAG, null, "Application entered foreground");
				Boolean trackForeground = config.boolForKey("trackForeground");
				if (trackForeground != null && trackForeground) {
					globalContext.trackAction("App Foreground");
				}
			}
		}

		// Runs after the foreground handling, so a background-to-active change first refreshes
		// config and then starts systems.
		switch (newAppState) {
			case "background":
				if (!disabled) {
					Boolean trackBackground = config.boolForKey("trackBackground");
					if (trackBackground != null && trackBackground) {
						globalContext.trackAction("App Background");
					}
				}
				stopSystemsAsNecessary();
				break;
			case "inactive":
				// Stops only a running instance; a stopped or disabled one has nothing to stop for
				// this state.
				if (isRunning()) {
					stopSystemsAsNecessary();
				}
				break;

			case "active":
				startSystemsAsNecessary();
				break;
		}
	}

	@SuppressWarnings({"unqualified-field-access", "unqualified-method-access"})
	@MainThread
	private void onConfigUpdate() {
		// Handle any fields that require config to run that aren't tied to a specific manager and
		// take action on the initial config or any changes.
		SafetyUtil.assertOnMain();
		// Log level and disable are applied first so that later steps log at the new threshold and
		// startSystemsAsNecessary sees the current disabled flag.
		Integer logThreshold = config.intForKey("logLevel");
		if (logThreshold != null) {
			Logger.setLogThreshold(logThreshold);
		}
		Boolean shouldDisable = config.boolForKey("disable");
		if (shouldDisable != null) {
			if (shouldDisable) {
				disable();
			}
			else {
				enable();
			}
		}
		if (appLifecycleManager != null) {
			appLifecycleManager.updateConfig();
		}
		if (sender != null) {
			sender.updateConfig();
		}
		if (eventSender != null) {
			eventSender.updateConfig();
		}
		// A missing array is passed through unchanged; ScreenImpl decides how to treat it.
		ScreenImpl.setIgnorableClassNames(config.jsonArrayForKey("ignorableClasses"));
		if (pushTokenManager != null) {
			pushTokenManager.onConfigUpdate();
		}
		Boolean enableManifestComponents = config.boolForKey("enableManifestComponents");
		// The && binds tighter than ||, so components are enabled when the config flag is true or
		// the app is a debug build or debuggable, and disabled in every other case.
		HostAppUtil.updateManifestComponents(enableManifestComponents != null && enableManifestComponents || HostAppUtil.appIsDebugBuildOrDebuggable()
				? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
		// Ends every config change by starting whatever the new config allows, which is how start
		// and enable take effect.
		startSystemsAsNecessary();
	}

	// Processes the config response: not modified only updates the timestamp, bad request or not found
	// disables, errors keep the existing config, and a success replaces the server config layer.
	@SuppressWarnings("unqualified-field-access")
	@MainThread
	private void processConfigResponse(@Nullable Sender.Response responseInfo, @Nullable JSONObject json,
	                                   @Nullable Exception exception) {
		// A missing response maps to code 0, which skips the 304 and 400/404 branches and lands in
		// the error branch.
		int responseCode = responseInfo == null ? 0 : responseInfo.code;
		if (responseCode == 304) {
			Logger.log(LogLevel.DEBUG, TAG, null, "Config: not modified, setting updated timestamp only");
			config.setConfiguration(new JSONObject(), 3);
		}
		else if (responseCode == 400 || responseCode == 404) {
			// Disable
			Logger.log(LogLevel.ERROR, TAG, exception, "Config: not found, disabling");
			// Replacing the whole server layer with only disable=true means later onConfigUpdate
			// calls read disable from this layer and keep the SDK off until a new server config
			// arrives.
			json = new JSONObject();
			JSONUtil.put(json, "disable", true);
			config.replaceConfiguration(json, 3);
			onConfigUpdate();
		}
		else if (exception != null || responseInfo == null) {
			// Not modified, disable cases handled above, and any other extraneous or unexpected case
			Logger.log(LogLevel.ERROR, TAG, exception, "Config: update error, keeping existing config");
		}
		else {
			Logger.log(LogLevel.INFO, TAG, null, "Config: update success");
			// A success without a body becomes an empty server layer, which clears any earlier
			// server values.
			if (json == null) {
				json = new JSONObject();
			}
			// Look for "Last-Modified" header and set lastModified value with response time
			Map<String, List<String>> headers = responseInfo.headers;
			// Only the first Last-Modified value is used; an unparsable date leaves
			// "__lastModified" out of the stored layer.
			List<String> headerLastModifiedList = headers == null ? null :
                    headers.get("Last-Modified");
            if(headerLastModifiedList != null && !headerLastModifiedList.isEmpty()) {
                String lastModifiedHeaderStr = headerLastModifiedList.get(0);
                Long lastModifiedDate = NetworkingUtil.millisFromHttpDateString(lastModifiedHeaderStr);
                if(lastModifiedDate != null) {
                    JSONUtil.put(json, "__lastModified", lastModifiedDate);
                }
            }
            config.replaceConfiguration(json, 3);
			onConfigUpdate();
		}
	}

	@SuppressWarnings({"unqualified-field-access", "unqualified-method-access"})
	@MainThread
	private boolean processLaunchIfNecessary() {
		// Returns true only when launch handling actually ran, which tells onAppStateChange not to
		// repeat the config refresh.
		SafetyUtil.assertOnMain();
		if (!initialized || processedLaunch) {
			return false;
		}
		// A process started in the background defers launch handling until the first transition
		// out of background.
		if ("background".equals(appLifecycleManager.getAppState())) {
			return false;
		}
		processedLaunch = true;
		config.setExpired();
		sendConfigRequestIfNecessary();
		Boolean trackLaunch = config.boolForKey("trackLaunch");
		if (trackLaunch != null && trackLaunch) {
			globalContext.trackAction("App Launch");
		}
		return true;
	}

	@SuppressWarnings({"unqualified-field-access", "unqualified-method-access"})
	private void resetAndClearProperties(final boolean clearProperties) {
		SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
			@Override
			@MainThread
			public void runImpl() {
				SafetyUtil.assertOnMain();
				stopAndClearProperties(clearProperties);
				Logger.log(LogLevel.WARN, TAG,null, "Resetting");
				processedLaunch = false;
				// Clearing the pending id lets the config callbacks drop the response to any
				// request sent before the reset.
				configRequestUUID = null;
				PromoteUtil.resetPromoteWarnings();
				if (clearProperties) {
					userId = null;
					accountId = null;
					attributes = new JSONObject();
					// Only a full reset restores the default log threshold; a reset caused by a
					// new client config keeps the current one.
					Logger.setLogThresholdToDefault(false);
				}
				config.reset();
				if (appLifecycleManager != null) {
					appLifecycleManager.reset();
				}
				if (connectivityManager != null) {
					connectivityManager.reset();
				}
				if (sender != null) {
					sender.reset();
				}
				if (eventSender != null) {
					eventSender.reset();
				}
				if (uiManager != null) {
					uiManager.reset();
				}
				if (globalContext != null) {
					globalContext.reset();
				}
				if (pushTokenManager != null) {
					pushTokenManager.reset();
				}
				if (campaignDispatcher != null) {
					campaignDispatcher.reset();
				}
				ScreenImpl.resetAllScreens();
				// Pick up the current dependency instances and restore state.
				updateDependenciesAndState();
			}
		});
	}

	// Requests config when a client config is set, the config has expired and no request is pending.
	@SuppressWarnings("unqualified-field-access")
	@MainThread
	private void sendConfigRequestIfNecessary() {
		// All four checks must pass: initialized, a client config present in layer 1, an expired
		// config, and no request already in flight.
		SafetyUtil.assertOnMain();
		if (!initialized) {
			return;
		}
		// Layer 1 holds the client configuration from startWithConfiguration, so an empty layer
		// means start has not been called.
		if (config.hasEmptyLayer(1)) {
			return;
		}
		if (!config.isExpired()) {
			return;
		}
		if (configRequestUUID != null) {
			return;
		}
		Logger.log(LogLevel.INFO, TAG, null, "Config: update attempt");
		Long lastModifiedDate = config.lastModified();
		ArrayList<String> params = buildConfigRequestParams();
		if (params == null) {
			SafetyUtil.assertFail(LogLevel.ERROR, "Config: Need params for request", null, false);
			return;
		}
		// The weak references point at the callback fields, whose strong references in this object
		// keep them alive.
		configRequestUUID = sender.requestConfigWithParams(params, lastModifiedDate,
				new WeakReference<>(configSuccessCallback), new WeakReference<>(configFailureCallback));
	}

	@SuppressWarnings({"unqualified-field-access", "unqualified-method-access"})
	private void setAttributeValue(@NonNull final String rawName, @Nullable final String rawValue) {
		SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
			@SuppressWarnings("unchecked")
			@MainThread
			@Override
			public void runImpl() {
				SafetyUtil.assertOnMain();
				if (isDisabledOrNotInitialized()) {
					return;
				}
				String name = StringUtil.trimString("name", rawName);
				String value = StringUtil.trimString("value", rawValue);
				// Rejected names are logged and never stored, so a reserved key cannot override an
				// outgoing event field.
				if (!validateAttributeName(name)) {
					Logger.log(LogLevel.ERROR, TAG, null, "Ignoring invalid attribute: ", name, " ", value);
				}
				else if (value == null) {
					JSONUtil.put(attributes, name, JSONObject.NULL);
					Logger.log(LogLevel.INFO, TAG, null, "Clearing attribute ", name);
				}
				else {
					value = StringUtil.truncate(name, value);
					JSONUtil.put(attributes, name, value);
					Logger.log(LogLevel.INFO, TAG, null, "Setting attribute ", name, " to the value ", value);
				}
			}
		});
	}

	// Used when started, to see that updates and tasks are running if necessary
	@SuppressWarnings("unqualified-field-access")
	@MainThread
	private void startSystemsAsNecessary() {
		// Connectivity monitoring starts whenever the app is active, even before start, so a later
		// reconnect can trigger startup.
		SafetyUtil.assertOnMain();
		if (!initialized) {
			return;
		}
		if ("active".equals(appLifecycleManager.getAppState())) {
			connectivityManager.startMonitoring();
		}
		if (disabled || !started) {
			return;
		}
		// Install or upgrade tracking comes first so its action is queued before the queued events
		// start sending.
		trackInstallOrUpgradeAsNecessary();
		globalContext.startSystemsAsNecessary();
		ScreenImpl.startSystemsAllScreens();
		pushTokenManager.startSystemsAsNecessary();
		uiManager.startSystemsAsNecessary();
		if (!"active".equals(appLifecycleManager.getAppState())) {
			return;
		}
		// Layer 3 is the server config; until a response fills it, the queue is not sent and a
		// config request is attempted instead.
		if (config.hasEmptyLayer(3)) {
			// No server config yet, request it before sending events.
			sendConfigRequestIfNecessary();
			return;
		}
		eventSender.startSendingQueuedEvents();
	}


	@SuppressWarnings("unqualified-field-access")
	private void startWithConfiguration(@NonNull final JSONObject clientConfig) {
		SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
			@MainThread
			@Override
			public void runImpl() {
				SafetyUtil.assertOnMain();
				if (!initialized) {
					return;
				}
				if (started) {
					Logger.log(LogLevel.WARN, TAG, null, "Ignoring start request, already started");
					return;
				}
				if (!config.clientConfigValid(clientConfig)) {
					Logger.log(LogLevel.ERROR, TAG, null, "Cannot start, invalid client configuration: ", clientConfig.toString());
					return;
				}
				// Set before the possible reset so it is already true when the reset path runs.
				started = true;
				if (config.clientConfigRequiresReset(clientConfig)) {
					// Reset without clearing properties, then remain started
					resetAndClearProperties(false);
					// The reset path clears started in stopAndClearProperties, so it is set again
					// here to leave the instance started.
					started = true;
				}
				Logger.log(LogLevel.INFO, TAG, null, "Starting with client configuration: ", clientConfig.toString());
				config.replaceConfiguration(clientConfig, 1);
				onConfigUpdate();
			}
		});
	}

	// Handles SafetyUtil.runOnMain
	@SuppressWarnings("unqualified-field-access")
	private void stopAndClearProperties(final boolean clearProperties) {
		SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
			@MainThread
			@Override
			public void runImpl() {
				SafetyUtil.assertOnMain();
				Logger.log(LogLevel.WARN, TAG, null, "Stopping");
				boolean wasStarted = started;
				started = false;
				stopSystemsAsNecessary();
				if (wasStarted && eventSender != null) {
					eventSender.saveToFile();
				}
				campaignDispatcher.clearAllCampaignsHeld();
				// Passing null with preferExisting true clears any test id and shows an alert only
				// if a test experience was active.
				updateTestExperienceId(null, true);
			}
		});
	}

	// Used when stopped or stopping to clean up, try saving data, prevent new requests, etc.
	@SuppressWarnings("unqualified-field-access")
	@MainThread
	private void stopSystemsAsNecessary() {
		// Each step depends on the current flags: connectivity stops only in the background; the
		// queue stops when stopped, disabled or in the background; UI hides when stopped or
		// disabled; and the queue is cleared and campaigns unregistered only when disabled.
		SafetyUtil.assertOnMain();
		if (!initialized) {
			return;
		}
		if ("background".equals(appLifecycleManager.getAppState())) {
			connectivityManager.stopMonitoring();
		}
		if (!started || disabled || "background".equals(appLifecycleManager.getAppState())) {
			eventSender.stopSendingQueuedEvents();
			// Saving only when still started keeps a stop from saving twice, since
			// stopAndClearProperties saves after clearing started.
			if (started) {
				// Save event information before shutdown
				eventSender.saveToFile();
			}
		}
		if (!started || disabled) {
			uiManager.hideAll();
		}
		if (disabled) {
			eventSender.clear();
			campaignDispatcher.unregisterAll();
		}
		uiManager.stopSystemsAsNecessary();
		pushTokenManager.stopSystemsAsNecessary();
		ScreenImpl.stopSystemsAllScreens();
		globalContext.stopSystemsAsNecessary();
	}

	// Check for an install or upgrade and send the appropriate tracking event for the action
	@SuppressWarnings("unqualified-method-access")
	@MainThread
	private void trackInstallOrUpgradeAsNecessary() {
		// Compares the current version code with the one stored in layer 2; an action is sent only
		// once per new version, because the new code is stored before tracking.
		SafetyUtil.assertOnMain();
		if (!isRunningAndNotDesignMode()) {
			return;
		}
		Integer appCode = HostAppUtil.appVersionCode();
		if (appCode == null) {
			Logger.log(LogLevel.WARN, TAG, null, "Could not determine app version");
			return;
		}
		// Also returns when both codes are the same; a missing stored code never equals a non-null
		// app code.
		if (appCode.equals(config.intForKey("__lastAppVersionCode"))) {
			return;
		}
		Long upgradeTime = HostAppUtil.appUpgradedDateInMillis();
		if (upgradeTime == null) {
			return;
		}
		Long installTime = HostAppUtil.appInstallDateInMillis();
		if (installTime == null) {
			return;
		}
		// The new code is stored even when tracking is turned off, so enabling tracking later does
		// not report an old install.
		JSONObject update = new JSONObject();
		JSONUtil.put(update, "__lastAppVersionCode", appCode);
		config.setConfiguration(update, 2);
		Boolean shouldTrack = config.boolForKey("trackInstallUpgrade");
		if (shouldTrack != null && shouldTrack) {
			// An update time more than a second after the install time counts as an upgrade
			if (upgradeTime > (installTime + 1000)) {
				globalContext.trackAction("App Upgrade");
			}
			else {
				globalContext.trackAction("App Install");
			}
		}
	}

	@SuppressWarnings("unqualified-field-access, unqualified-method-access")
	private void updateDependenciesAndState() {
		// During initialization or after a reset, refresh the dependency references and state,
		// and set the dependencies' callbacks.
		config = DependencyManager.getConfig();
		if (!initialized) {
			disabled = true;
			return;
		}
		// Reads the stored "disable" value directly so the flag is right before any manager is
		// touched; a missing value leaves disabled unchanged.
		Object disableNumberNonNull = config.objectForKey(Boolean.class, "disable", false);
		if (disableNumberNonNull != null) {
			disabled = (Boolean) disableNumberNonNull;
		}
		Object logLevelNumberNonNull = config.objectForKey(Number.class, "logLevel", false);
		if (logLevelNumberNonNull != null) {
			Logger.setLogThreshold(((Number) logLevelNumberNonNull).intValue());
		}
		appLifecycleManager = DependencyManager.getAppLifecycleManager();
		globalContext = DependencyManager.getGlobalContext();
		sender = DependencyManager.getSender();
		connectivityManager = DependencyManager.getConnectivityManager();
		campaignDispatcher = DependencyManager.getCampaignDispatcher();
		eventSender = DependencyManager.getQueuedEventSender();
		pushTokenManager = DependencyManager.getPushTokenManager();
		uiManager = DependencyManager.getUiManager();
		appLifecycleManager.weakCallback = new WeakReference<>(appLifecycleCallback);
		connectivityManager.weakCallback = new WeakReference<>(connectivityCallback);
		eventSender.weakSuccessCallback = new WeakReference<>(eventsSuccessCallback);
		eventSender.weakFailureCallback = new WeakReference<>(eventsFailureCallback);
		// Posted rather than run inline, so the config pass and launch handling happen after the
		// dependency fields are all assigned.
		SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
			@Override
			public void runImpl() {
				onConfigUpdate();
				processLaunchIfNecessary();
			}
		});
	}

	@SuppressWarnings({"unqualified-field-access", "unqualified-method-access"})
	@MainThread
	private void updateTestExperienceId(@Nullable String rawTestId, boolean preferExisting) {
		// Called during state transitions to disconnected or called via processIntent()
		SafetyUtil.assertOnMain();
		if (!initialized) {
			return;
		}
		String id = StringUtil.trimString("testId", rawTestId);
		String message;
		boolean shouldChange = true;
		// Default to just showing no campaigns messages
		String experienceId = null;
		// Case-insensitive, so "None" and "NONE" both clear the test campaigns.
		if (id == null || "none".equals(id.toLowerCase(Constants.LOCALE_POSIX))) {
			message = "Not including any test campaigns";
		}
		else if ("all".equals(id.toLowerCase(Constants.LOCALE_POSIX))) {
			// "all" is sent as the value "true" in the ".testMessages" event field.
			id = "true";
			experienceId = id;
			message = "Including all test campaigns";
		}
		else {
			experienceId = validateTestExperienceId(id);
			if (experienceId == null) {
				shouldChange = false;
				message = "Ignoring invalid campaign experience: " + id;
				// Keep the rejected id for the alert check below
				experienceId = id;
			}
			else {
				message = "Including specific campaign experience: " + experienceId;
			}
		}
		if (disabled) {
			shouldChange = false;
			message = "Ignoring test campaigns, Melvalor is currently disabled.";
		}
		// With preferExisting, a null or unchanged id shows an alert only when an active test id
		// is being replaced. For example, stopping with test id "ab12c" active shows the alert,
		// while stopping with no test id shows nothing.
		if (preferExisting && (experienceId == null || experienceId.equals(testExperienceId))) {
			if (testExperienceId != null && !testExperienceId.equals(experienceId)) {
				uiManager.showOrReplaceAlert("Melvalor Testing", message);
			}
		}
		else {
			uiManager.showOrReplaceAlert("Melvalor Testing", message);
		}

		if (shouldChange) {
			testExperienceId = experienceId;
			if (clearTestExperienceIdTimer != null) {
				clearTestExperienceIdTimer.cancel();
			}
			clearTestExperienceIdTimer = null;
			if (experienceId != null) {
				Long testTimeout = config.longForKey("testExperienceTimeout");
				boolean resetTimeout = false;
				if (testTimeout != null) {
					// Timeout is measured in seconds, but timer uses milliseconds
					long testTimeoutMillis = testTimeout * 1000;
					if (testTimeoutMillis > 0) {
						clearTestExperienceIdTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
							@Override
							@MainThread
							public void runImpl() {
								SafetyUtil.assertOnMain();
								// Returns if the timer was already cleared, so a callback that
								// fires after a stop cannot clear a newly set test id.
								if (clearTestExperienceIdTimer == null) {
									return;
								}
								clearTestExperienceIdTimer.cancel();
								clearTestExperienceIdTimer = null;
								testExperienceId = null;
								uiManager.showOrReplaceAlert("Melvalor Testing", "No longer including any test campaigns.  Reopen URL to start again.");
							}
						});
						resetTimeout = true;
					}
				}
				if (resetTimeout) {
					clearTestExperienceIdTimer.restartWithDelay(testTimeout * 1000);
				}
			}
		}
	}

	@SuppressWarnings("unqualified-field-access")
	private boolean validateAttributeName(String attributeName) {
		if (!StringUtil.isValid(attributeName)) {
			Logger.log(LogLevel.ERROR, TAG, null, "Attribute name must be a non-empty value");
			return false;
		}
		if (EventConstants.ALL_OUTGOING.contains(attributeName)) {
			Logger.log(LogLevel.ERROR, TAG, null, "Attribute is invalid because it uses a reserved name: ", attributeName);
			return false;
		}
		return true;
	}

	// Accepts a trimmed id of five alphanumeric characters.
	@Nullable
	private static String validateTestExperienceId(@NonNull String rawTestExperienceId) {
		String experienceId = StringUtil.trimString("textExperienceId", rawTestExperienceId);
		if (experienceId == null || experienceId.length() != 5 || !StringUtil.onlyAlphaNumericCharsInString(experienceId)) {
			Logger.log(LogLevel.WARN, "Testing", null, "Invalid experience id: ", experienceId);
			return null;
		}
		return experienceId;
	}

	@Nullable
	@Override
	public synchronized String getAccountId() {
		return accountId;
	}

	@Nullable
	@Override
	public String getAnonymousId() {
		// Returns null when not initialized or disabled, even if an id is stored.
		if (isDisabledOrNotInitialized()) {
			return null;
		}
		return config.uniqueIdentifier();
	}

	@Nullable
	@Override
	public Context getGlobalContext() {
		if (isDisabledOrNotInitialized()) {
			return null;
		}
		return globalContext;
	}

	@Nullable
	@Override
	public Screen getScreenForActivity(@NonNull Activity activity) {
		return ScreenImpl.forActivity(activity);
	}

	@Nullable
	@Override
	public synchronized String getUserId() {
		return userId;
	}

	@SuppressWarnings("unused")
	/*package*/ boolean isDisabled() {
		return disabled;
	}

	/*package*/ boolean isDisabledOrNotInitialized() {
		return !initialized || disabled;
	}

	/*package*/ boolean isRunning() {
		return started && !disabled;
	}

	/*package*/ boolean isRunningAndNotDesignMode() {
		return isRunning();
	}

	/*package*/ boolean isStarted() {
		return started;
	}

	@Override
	public boolean processIntent(@NonNull Intent intent) {
		// Returns true once the scheme starts with "evg", case-insensitively, before the posted
		// handler has run. Only a "test" host with exactly one path segment, such as
		// evg…://test/ab12c, changes the test id; other URIs show an alert.
		if (intent != null) {
			final Uri data = intent.getData();
			if (data != null && data.getScheme() != null && data.getScheme().toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
				SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
					@SuppressWarnings("unqualified-method-access")
					@MainThread
					@Override
					public void runImpl() {
						if (!initialized) {
							return;
						}
						if ("test".equalsIgnoreCase(data.getHost()) && data.getPathSegments().size() == 1) {
							// preferExisting is false here, so the resulting message is always
							// shown as an alert.
							updateTestExperienceId(data.getLastPathSegment(), false);
						} else {
							String message = "Unrecognized Uri: " + data;
							uiManager.showOrReplaceAlert("Melvalor Testing", message);
						}
					}
				});
				return true;
			}
		}
		return false;
	}

	@Override
	public void reset() {
		// A public reset clears user id, account id and attributes as well; a reset caused by a
		// new client config does not.
		resetAndClearProperties(true);
	}

    @SuppressWarnings("unqualified-field-access")
	@MainThread
	/*package*/ void sendAction(@NonNull String action, @NonNull String contextIdentifier, @Nullable JSONObject params) {
		// Builds an event from the full params, adds the action and context id, and then merges
		// the pending attributes followed by the caller's params before queuing it.
		SafetyUtil.assertOnMain();
		if (isDisabledOrNotInitialized()) {
			return;
		}
		if (!StringUtil.isValid(action) || !StringUtil.isValid(contextIdentifier)) {
			Logger.log(LogLevel.ERROR, TAG, null, "Action: Ignoring since incomplete: action ", action, " contextId ", contextIdentifier);
			return;
		}
		Logger.log(LogLevel.INFO, "Action", null, "[", action, "] contextId [", contextIdentifier, "]");
		JSONObject event = buildFullEventParams();
		if (event == null) {
			return;
		}
		JSONUtil.put(event, "action", action);
		JSONUtil.put(event, ".ri", contextIdentifier);
		if (attributes.length() > 0) {
			JSONUtil.putAll(event, attributes);
			// Attributes are sent once, with the next action, then start over empty.
			attributes = new JSONObject();
		}
		if (params != null) {
			JSONUtil.putAll(event, params);
		}
		eventSender.addEvent(event);
	}

    @SuppressWarnings("unqualified-field-access")
	@MainThread
	/*package*/ void sendCampaignStats(@NonNull String stat, boolean test) {
		// Sends the campaign stats values only
		SafetyUtil.assertOnMain();
		if (isDisabledOrNotInitialized()) {
			return;
		}
		// An invalid stat is dropped without logging.
		if (StringUtil.isValid(stat)) {
			JSONObject params = buildBaseParams();
			if (params == null) {
				return;
			}
			JSONUtil.put(params, ".cStat", stat);
			JSONUtil.put(params, ".se", "m");
			if (test) {
				JSONUtil.put(params, ".test", "true");
			}
			eventSender.addEvent(params);
		}
	}

    @SuppressWarnings("unqualified-field-access")
	@MainThread
	/*package*/ void sendPingForItem(final @NonNull String itemId, final long timeMilliseconds) {
		SafetyUtil.assertOnMain();
		if (isDisabledOrNotInitialized()) {
			return;
		}
		// A zero or negative duration is rejected as well as an empty item id.
		if (!StringUtil.isValid(itemId) || timeMilliseconds <= 0) {
			Logger.log(LogLevel.WARN, TAG, null, "Ping: Ignoring, invalid", Long.toString(timeMilliseconds), "ms ", itemId);
			return;
		}
		if (!started) {
			Logger.log(LogLevel.WARN, TAG, null, "Ping: Ignoring, Melvalor not started or in design mode",
					Long.toString(timeMilliseconds), "ms ", itemId);
			return;
		}
		JSONObject params = buildBaseParams();
		if (params == null) {
			return;
		}
		JSONUtil.put(params, ".item", itemId);
		JSONUtil.put(params, ".top", timeMilliseconds);
		JSONUtil.put(params, ".se", "p");
		Logger.log(LogLevel.INFO, TAG, null, "Ping: sending ", Long.toString(timeMilliseconds), "ms ", itemId);
		eventSender.addEvent(params);
	}

	@Override
	public void setAccountAttribute(@NonNull String name, @Nullable String value) {
		setAttributeValue(name, value);
	}
    
    @Override
	public synchronized void setAccountId(@Nullable String accountId) {
		// "0" is refused and the previous account id kept; an empty value clears it.
		accountId = StringUtil.trimString("accountId", accountId);
		if ("0".equals(accountId)) {
			Logger.log(LogLevel.ERROR, TAG, null, "Ignoring attempt to set accountId to \"0\".");
			return;
		}
		if (!StringUtil.isValid(accountId)) {
			accountId = null;
			Logger.log(LogLevel.INFO, TAG, null, "Cleared accountId");
		}
		this.accountId = accountId;
	}

	@Override
	public void setFirebaseToken(String token) {
		// Stays null when the SDK was never initialized, since updateDependenciesAndState returns
		// before assigning managers.
		if (pushTokenManager == null) {
			return;
		}
		pushTokenManager.handlePushToken(token);
	}

	@Override
	public void setUserAttribute(@NonNull String name, @Nullable String value) {
		setAttributeValue(name, value);
	}

	@Override
	public synchronized void setUserId(@Nullable String userId) {
		// Same rules as setAccountId, except that clearing the user id also clears the account id.
		userId = StringUtil.trimString("userId", userId);
		if ("0".equals(userId)) {
			Logger.log(LogLevel.ERROR, TAG, null, "Ignoring attempt to set userId to \"0\".");
			return;
		}
		if (!StringUtil.isValid(userId)) {
			// Clear accountId to ensure non-empty userId and no accountId unless userId is non-empty
			accountId = null;
			userId = null;
			Logger.log(LogLevel.INFO, TAG, null, "Cleared userId and accountId");
		}
		this.userId = userId;
		// Every accepted change, including a clear, queues a push token update event so the token
		// is tied to the current user.
		SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
			@SuppressWarnings("unqualified-field-access")
			@Override
			public void runImpl() {
				pushTokenManager.enqueuePushTokenUpdateEvent();
			}
		});
	}

	@Override
	public void start(@NonNull ClientConfiguration configuration) {
		// Converts the configuration to the same JSON client config that the account and dataset
		// overload builds.
		startWithConfiguration(Config.clientConfigurationToJson(configuration));
	}

	/*package*/ void stop() {
		// A stop does not clear the user id, account id or attributes.
		stopAndClearProperties(true);
	}

	@Override
	public void start(@NonNull String account, @NonNull String dataset) {
		JSONObject clientConfig = new JSONObject();
		// Builds the minimal client config from just the account and dataset.
		JSONUtil.put(clientConfig, "account", account);
		JSONUtil.put(clientConfig, "dataset", dataset);
		startWithConfiguration(clientConfig);
	}

	// Build list of params that are added onto the configuration request
	private ArrayList<String> buildConfigRequestParams() {
		// Values are added in a fixed order: platform, package name, app version, SDK version. A
		// missing value is logged and left out, so the list can be shorter, and the method always
		// returns a list.
		ArrayList<String> params = new ArrayList<>();
		ArrayList<String> missingParams = new ArrayList<>();
		String platform;
		if (StringUtil.isValid(platform = "Android")) {
			params.add(platform);
		}
		else {
			missingParams.add("os name");
		}
		String packageId;
		if (StringUtil.isValid(packageId = HostAppUtil.packageName())) {
			params.add(packageId);
		}
		else {
			missingParams.add("bundle id");
		}
		String appVersion;
		if (StringUtil.isValid(appVersion = HostAppUtil.appVersionName())) {
			params.add(appVersion);
		}
		else {
			missingParams.add("bundle version");
		}
		String nativeSDKVersion = "1.3.0";
		params.add(nativeSDKVersion);
		if(!missingParams.isEmpty()) {
			Logger.log(LogLevel.ERROR, TAG,null, "Missing params for config request: ", missingParams.toString());
		}
		return params;
	}
}
