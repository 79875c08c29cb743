package com.melvalor.android.internal;

import android.annotation.SuppressLint;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.ClientConfiguration;
import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>The main SDK configuration manager</p>
 *
 * <h3><a id="configuration-layers">Configuration layers.</a></h3>
 * <p>Configuration data is stored in an array of <b>layer</b>s (JSONObjects), indexed by
 * {@link ConfigurationLayer}.</p>
 * <p>Lookups through {@link #objectForKey(Class, String, boolean)} start at the highest layer
 * ({@link ConfigurationLayer#USERSTATE}) and go down to the hardcoded
 * {@link ConfigurationLayer#DEFAULTS}, so a value in a higher layer takes priority.</p>
 * <p>The {@link ConfigurationLayer#CLIENT}, {@link ConfigurationLayer#SDKSTATE} and
 * {@link ConfigurationLayer#SERVER} layers are persisted to a file; the
 * {@link ConfigurationLayer#USERSTATE} layer is kept in memory only.</p>
 *
 * @see ClientConfiguration
 */
@SuppressWarnings("unchecked")
class Config
{
    private static final String FILE_KEY_CLIENT = "client";
    private static final String FILE_KEY_SDK = "sdk";
    private static final String FILE_KEY_SERVER = "server";
    private static final String FILE_NAME = "Melvalor-config";
    static final String KEY_ACCOUNT = "account";
    static final String KEY_ANON_ID = "__anonId";
    static final String KEY_LAST_APP_VERSION_CODE = "__lastAppVersionCode";
    static final String KEY_LAST_MODIFIED = "__lastModified";
    private static final String KEY_UPDATED = "__updated";
    // SDK Configuration keys
    static final String KEY_TRACK_FOREGROUND = "trackForeground";
    static final String KEY_TRACK_BACKGROUND = "trackBackground";
    static final String KEY_TRACK_LAUNCH = "trackLaunch";
    static final String KEY_TRACK_INSTALL_UPGRADE = "trackInstallUpgrade";
    static final String KEY_LOG_LEVEL = "logLevel";
    static final String KEY_VISITOR_AFFINITY_ID = "__visitorAffinityId";
    @SuppressWarnings("unused")
    static final String KEY_TRACK_ORIENTATION = "trackOrientation";
    static final String KEY_MAX_EVENTS_IN_QUEUE = "maxEventsInQueue";
    static final String KEY_CALL_HANDLERS_SAFELY = "callHandlersSafely";
    static final String KEY_CAMPAIGN_DISPATCH_TIMEOUT = "campaignDispatchTimeout";
    static final String KEY_CAMPAIGN_TTL = "campaignTTL";
    static final String KEY_CONFIG_MAX_AGE = "configMaxAge";
    static final String KEY_CONNECT_TIMEOUT = "connectTimeout";
    static final String KEY_DELAY_ON_RESUME = "delayOnResume";
    static final String KEY_DISABLE = "disable";
    static final String KEY_DOMAIN = "domain";
    static final String KEY_EVENT_THROTTLE_INTERVAL = "eventThrottleInterval";
    static final String KEY_EVENT_THROTTLE_LIMIT = "eventThrottleLimit";
    @SuppressWarnings("unused")
    static final String KEY_IGNORABLE_CLASSES = "ignorableClasses";
    static final String KEY_PORT = "port";
    static final String KEY_PROTOCOL = "protocol";
    static final String KEY_READ_TIMEOUT = "readTimeout";
    static final String KEY_TAP_THRESHOLD = "tapThreshold";
    static final String KEY_TEST_EXPERIENCE_TIMEOUT = "testExperienceTimeout";
    static final String KEY_TIME_ON_PAGE_TIMEOUT = "timeOnPageTimeout";
    static final String KEY_DESIGNER_ALERT_TIME = "designerAlertTime";

    // URL Parsing
    static final String KEY_URI_CONFIG = "urlConfig";
    static final String KEY_URI_EVENTS = "urlEvents";

    static final String KEY_CONTEXT_CHECKS_APP_STATE = "contextChecksAppState";
    static final String KEY_APP_STATE_THRESHOLD = "appStateThreshold";
    static final String KEY_APP_STATE_USE_TRIM = "appStateUseTrim";
    static final String KEY_USE_CDN = "useCDN";
    static final String KEY_USE_PUSH_NOTIFICATIONS = "usePushNotifications";
    static final String KEY_DATASET = "dataset";
    static final String KEY_MAX_SCREENS = "maxScreens";
    static final String KEY_ENABLE_MANIFEST_COMPONENTS = "enableManifestComponents";

    // UI Picker settings
    static final String KEY_UI_ANIM_ACROSS_ACTIVITIES = "uiAnimAcrossActivities";
    static final String KEY_UI_USE_RAW_COORDS = "uiUseRawCoords";
    static final String KEY_UI_USE_DISPLAY_FRAME = "uiUseDisplayFrame";
    static final String KEY_UI_USE_DISPLAY_SIZE = "uiUseDisplaySize";

    static final String KEY_VELOCITY_LOOKBACK_INTERVAL = "velLookbackInterval";
    static final String KEY_VELOCITY_MAX_SAMPLES = "velMaxSamples";

    // TAG for our logging
    private static final String TAG = "Config";

    /**
     * Sized USERSTATE + 1 (5 slots) and indexed by ConfigurationLayer; objectForKey walks from the
     * last index down, so a new layer must get an index within this range.
     */
    private final JSONObject[] configLayers = new JSONObject[ConfigurationLayer.USERSTATE + 1];

    // Stored non-null unique id, which is the ANON_ID
    @NonNull private final String uniqueId;

    /**
     * A configuration manager for SDK and accessories data.
     *
     * <p>Uses a layered dictionary instance that holds key:value pairs.</p>
     *
     * <p><b>Thread Safety:</b><br>
     * Most methods will assert that they're on the main thread.</p>
     *
     * @see Config
     */
    Config()
    {
        // Initialize the configuration layers, with defaults in the lowest layer, then load the
        // persisted layers from the file.
        loadFromFile();

        // Try to retrieve the __anonId.
        String tempId = (String) objectForKeyInLayer(String.class, KEY_ANON_ID,
                ConfigurationLayer.SDKSTATE, false);

        // Reuse a stored id, otherwise generate one and persist it
        if (null != tempId)
        {
            // A stored id is reused as is and nothing is saved, since the file already holds it.
            uniqueId = tempId;
            return;
        }
        else
        {
            // Index 1 holds the new id, so the logged value and the stored uniqueId are the same
            // string.
            final String[] logList = {"Generated anon id: ", UUID.randomUUID().toString()};
            uniqueId = logList[1];
            // The id goes into SDKSTATE because that layer is persisted; USERSTATE is not.
            JSONUtil.put(configLayers[ConfigurationLayer.SDKSTATE], KEY_ANON_ID, uniqueId);
            Logger.log(LogLevel.INFO, TAG, null, logList);
        }

        // saveToFile asserts it is on the main thread, so the write is handed to
        // SafetyUtil.runOnMain instead of being called here directly.
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable()
        {
            @Override
            public void runImpl()
            {
                saveToFile();
            }
        });
    }

    /**
     * Convert a client configuration to JSON data.
     *
     * @param clientConfig configuration data to convert
     * @return a JSONObject representation of the clientConfiguration
     *
     * @see ClientConfiguration
     * @see JSONObject
     */
    static JSONObject clientConfigurationToJson(ClientConfiguration clientConfig)
    {
        JSONObject retval = new JSONObject();
        // A null configuration yields an empty object, never null.
        if (null == clientConfig)
        {
            return retval;
        }

        JSONUtil.put(retval, KEY_ACCOUNT, clientConfig.getAccount());
        JSONUtil.put(retval, KEY_DATASET, clientConfig.getDataset());
        Boolean usePN = clientConfig.usePushNotifications();
        // Only written when set, so an unset value falls through to the false in DEFAULTS.
        if (null != usePN)
        {
            JSONUtil.put(retval, KEY_USE_PUSH_NOTIFICATIONS, usePN);
        }
        return retval;
    }

    /**
     * Generate and return the default configuration JSON object, with key:value pairs.
     *
     * @return Default configuration JSONObject, with key:value pairs.  This is the lowest
     * configuration layer, overridden by any value set in a higher layer.
     */
    private JSONObject defaults()
    {
        // A new object on every call, so changes to the DEFAULTS layer never leak into a later
        // defaults() result.
        JSONObject retval = new JSONObject();
        // Default UPDATED to 0 (long)
        JSONUtil.put(retval, KEY_UPDATED, 0L);
        JSONUtil.put(retval, KEY_USE_PUSH_NOTIFICATIONS, false);
        JSONUtil.put(retval, KEY_DISABLE, false);
        JSONUtil.put(retval, KEY_TRACK_FOREGROUND, true);
        JSONUtil.put(retval, KEY_TRACK_BACKGROUND, true);
        JSONUtil.put(retval, KEY_TRACK_LAUNCH, true);
        JSONUtil.put(retval, KEY_TRACK_INSTALL_UPGRADE, true);
        JSONUtil.put(retval, KEY_TRACK_ORIENTATION, false);
        JSONUtil.put(retval, KEY_CALL_HANDLERS_SAFELY, false);
        JSONUtil.put(retval, KEY_PORT, 443);
        JSONUtil.put(retval, KEY_PROTOCOL, "https");
        // In seconds: isExpired multiplies by 1000, so 120 means 120000 ms.
        JSONUtil.put(retval, KEY_CONFIG_MAX_AGE, 120);
        JSONUtil.put(retval, KEY_TEST_EXPERIENCE_TIMEOUT, 1800);
        JSONUtil.put(retval, KEY_DELAY_ON_RESUME, 0);
        JSONUtil.put(retval, KEY_USE_CDN, true);

        JSONUtil.put(retval, KEY_TIME_ON_PAGE_TIMEOUT, 120);
        JSONUtil.put(retval, KEY_MAX_SCREENS, 50);
        JSONUtil.put(retval, KEY_MAX_EVENTS_IN_QUEUE, 1000);

        JSONUtil.put(retval, KEY_CAMPAIGN_DISPATCH_TIMEOUT, 5);
        JSONUtil.put(retval, KEY_CAMPAIGN_TTL, 300);

        JSONUtil.put(retval, KEY_EVENT_THROTTLE_LIMIT, 50); // Same as MAX_SCREENS
        JSONUtil.put(retval, KEY_EVENT_THROTTLE_INTERVAL, 10);

        JSONUtil.put(retval, KEY_CONTEXT_CHECKS_APP_STATE, true);
        JSONUtil.put(retval, KEY_APP_STATE_THRESHOLD, 0.3d);
        JSONUtil.put(retval, KEY_APP_STATE_USE_TRIM, true);

        // UI stuff
        JSONUtil.put(retval, KEY_UI_ANIM_ACROSS_ACTIVITIES, true);
        JSONUtil.put(retval, KEY_UI_USE_RAW_COORDS, true);
        JSONUtil.put(retval, KEY_UI_USE_DISPLAY_FRAME, true);
        JSONUtil.put(retval, KEY_UI_USE_DISPLAY_SIZE, true);

        JSONUtil.put(retval, KEY_VELOCITY_MAX_SAMPLES, 20);
        JSONUtil.put(retval, KEY_VELOCITY_LOOKBACK_INTERVAL, 0.1d);

        // How long to spend trying to open an HTTP connection
        JSONUtil.put(retval, KEY_CONNECT_TIMEOUT, 15d);

        // How long to wait for data from HTTP server once connected
        JSONUtil.put(retval, KEY_READ_TIMEOUT, 30d);

        JSONUtil.put(retval, KEY_DESIGNER_ALERT_TIME, 3d);

        return retval;
    }

    /**
     * <p>Only keeps keys that contain String, Long, Double, Integer, Boolean, JSONObject,
     * JSONArray or JSONObject.NULL values.</p>
     *
     * @param json Original configuration JSON object.
     * @param destLayer The destination layer, used for logging rejected entries.
     *
     * @return A filtered shallow copy of the configuration JSONObject, or null if it could not
     * be copied.
     */
    @Nullable
    private JSONObject filteredConfiguration(@NonNull final JSONObject json, int destLayer)
    {
        // Keys are iterated on the source json while entries are removed from the copy, so the
        // removals do not disturb the iterator.
        JSONObject result = JSONUtil.shallowCopy(json);

        if (null == result)
        {
            return null;
        }

        Iterator<String> keyUpItr = json.keys();
        while (keyUpItr.hasNext())
        {
            String currKey = keyUpItr.next();
            Object currVal = JSONUtil.get(result, currKey);
            // Entries with an invalid key or a null value are always dropped.
            boolean allowed = StringUtil.isValid(currKey) && (null != currVal);
            // JSONObject.NULL values are kept
            if (allowed && currVal != JSONObject.NULL)
            {
                // An exact class match, so Float, Short, BigDecimal or any subclass is rejected
                // even though it is a number.
                Class clazz = currVal.getClass();
                allowed = clazz.equals(String.class) || clazz.equals(Long.class)
                        || clazz.equals(Double.class) || clazz.equals(Integer.class)
                        || clazz.equals(Boolean.class) || clazz.equals(JSONObject.class)
                        || clazz.equals(JSONArray.class);
            }

            if (!allowed)
            {
                final String[] logList = {"Filter rejecting entry: layer ",
                        Integer.toString(destLayer), " key ", currKey, " value ",
                        (null != currVal ? currVal.toString() : null)};
                Logger.log(LogLevel.WARN, TAG, null, logList);
                result.remove(currKey);
            }
        }
        return result;
    }

    /**
     * Looks up a key through all layers, starting at the highest one.
     *
     * @param keyClass The type the value must have.
     * @param key The key to retrieve the value for.
     * @param doCheckMainThread Boolean indicating if method should assert it is on the main thread.
     *
     * @return The value from the highest layer that has one of the given type, or null.
     *
     * @see #objectForKeyInLayer(Class, String, int, boolean)
     */
    @Nullable
    Object objectForKey(Class keyClass, final String key, boolean doCheckMainThread)
    {
        if (doCheckMainThread)
        {
            SafetyUtil.assertOnMain();
        }

        // An invalid key returns null without touching any layer.
        if (!StringUtil.isValid(key))
        {
            return null;
        }

        Object tmpObj;
        // The first layer, from the highest index down, that yields a non-null value wins; layers
        // that give null fall through to the ones below.
        for (int curridx = configLayers.length - 1; curridx >= 0; --curridx)
        {
            tmpObj = objectForKeyInLayer(keyClass, key, curridx, doCheckMainThread);
            if (null != tmpObj)
            {
                return tmpObj;
            }
        }
        return null;
    }

    /**
     * Retrieve the value for a key from a specific layer.
     *
     * <p>NOTE: this will NOT check any of the other layers for the key.</p>
     *
     * @param keyClass The type the value must have.
     * @param key The key to get the value for.
     * @param layer The layer to retrieve the value from.
     * @param doCheckMainThread Boolean indicating if method should assert it is on the main thread.
     *
     * @return The value from the specified layer, or null.
     *
     * @see #objectForKey(Class, String, boolean)
     * @see ConfigurationLayer
     */
    @Nullable
    Object objectForKeyInLayer(Class keyClass, final String key, int layer,
            final boolean doCheckMainThread)
    {
        if (doCheckMainThread)
        {
            SafetyUtil.assertOnMain();
        }

        // An out-of-range layer returns null instead of throwing.
        if ((!StringUtil.isValid(key)) || (layer < 0) || (layer >= configLayers.length))
        {
            return null;
        }

        return JSONUtil.objectOfType(keyClass, key, configLayers[layer]);
    }

    @SuppressLint("unused")
    @MainThread
    void replaceConfiguration(@NonNull final JSONObject json, int layer)
    {
        SafetyUtil.assertOnMain();

        // Only these layers can be swapped out whole. DEFAULTS and SDKSTATE are never replaced;
        // SDKSTATE keeps the anon id written by the constructor.
        if ((layer != ConfigurationLayer.CLIENT) && (layer != ConfigurationLayer.SERVER)
                && (layer != ConfigurationLayer.USERSTATE))
        {
            Logger.log(LogLevel.WARN, TAG, null,
                    "Ignoring attempt to replace layer ", Integer.toString(layer));
            return;
        }

        // A null result (copy failed) leaves the layer and the file untouched.
        JSONObject filtered = filteredConfiguration(json, layer);

        if (null != filtered)
        {
            // The timestamp is in milliseconds and is what isExpired measures SERVER age from.
            JSONUtil.put(filtered, KEY_UPDATED, System.currentTimeMillis());
            // Keys missing from json are gone after this; the old layer is not merged.
            configLayers[layer] = filtered;
            // USERSTATE is not written to the file, so replacing it only rewrites the persisted
            // layers unchanged.
            saveToFile();
        }
    }

    @MainThread
    void reset()
    {
        SafetyUtil.assertOnMain();
        // Every layer except DEFAULTS is emptied.
        configLayers[ConfigurationLayer.USERSTATE] = new JSONObject();
        configLayers[ConfigurationLayer.SERVER] = new JSONObject();
        configLayers[ConfigurationLayer.SDKSTATE] = new JSONObject();
        configLayers[ConfigurationLayer.CLIENT] = new JSONObject();
        // The old file is removed before the cleared layers are written back.
        deleteFile();

        // The anon id is put back, so uniqueIdentifier() keeps the same value across a reset and
        // the saved file still holds it.
        JSONUtil.put(configLayers[ConfigurationLayer.SDKSTATE], KEY_ANON_ID, uniqueId);

        saveToFile();
    }

    /**
     * <p>Merges the given configuration into a layer and saves the configuration to file.</p>
     *
     * <p>This will only update these layers:
     * <ul>
     *     <li>{@link ConfigurationLayer#SERVER}</li>
     *     <li>{@link ConfigurationLayer#SDKSTATE}</li>
     *     <li>{@link ConfigurationLayer#USERSTATE}</li>
     * </ul>
     *
     * @param json The JSONObject with the new configuration keys and values.
     * @param layer The int defining which layer to perform the update on.
     *
     * @see ConfigurationLayer
     */
    @MainThread
    @SuppressLint("unused")
    void setConfiguration(@NonNull final JSONObject json, int layer)
    {
        SafetyUtil.assertOnMain();

        // CLIENT can be replaced but not merged; SDKSTATE can be merged but not replaced.
        if ((layer != ConfigurationLayer.SDKSTATE) && (layer != ConfigurationLayer.SERVER)
                && (layer != ConfigurationLayer.USERSTATE))
        {
            Logger.log(LogLevel.WARN, TAG, null,
                    "Ignoring attempt to set layer ", Integer.toString(layer));
            return;
        }

        JSONObject filtered = filteredConfiguration(json, layer);

        if (null != filtered)
        {
            JSONUtil.put(filtered, KEY_UPDATED, System.currentTimeMillis());
            // Merged into the existing layer, so keys not in json stay.
            JSONUtil.putAll(configLayers[layer], filtered);
            saveToFile();
        }
    }

    @MainThread
    void setExpired()
    {
        SafetyUtil.assertOnMain();
        // only reset the updated time if it's there
        if (lastUpdatedForLayer(ConfigurationLayer.SERVER) != null)
        {
            // A zero timestamp makes isExpired true on the next check: 0 + maxAge * 1000 is always
            // in the past.
            JSONUtil.put(configLayers[ConfigurationLayer.SERVER], KEY_UPDATED, 0L);
        }

        if (null != configLayers[ConfigurationLayer.SERVER])
        {
            JSONUtil.put(configLayers[ConfigurationLayer.SERVER], KEY_LAST_MODIFIED, null);
        }
    }

    /**
     * Checks if the client configuration is valid.
     *
     * @param src The configuration to check.
     *
     * @return <b>true</b> if the configuration is valid, otherwise <b>false</b>
     *
     * @see StringUtil#isValid(String)
     */
    boolean clientConfigValid(@NonNull JSONObject src)
    {
        List<String> failedKeys = new ArrayList<String>();
        // account and dataset are required and must pass StringUtil.isValid; every other key
        // checked below is optional but must have the right type when present.
        if (!StringUtil.isValid((String) JSONUtil.objectOfType(String.class, KEY_ACCOUNT, src)))
        {
            failedKeys.add(KEY_ACCOUNT);
        }
        if (!StringUtil.isValid((String) JSONUtil.objectOfType(String.class, KEY_DATASET, src)))
        {
            failedKeys.add(KEY_DATASET);
        }
        String proto = (String) JSONUtil.objectOfType(String.class, KEY_PROTOCOL, src);
        // A non-String protocol gives proto null and fails too; the match is case-sensitive, so
        // "HTTPS" is rejected.
        if ((null != JSONUtil.get(src, KEY_PROTOCOL)) && (!"https".equals(proto))
                && (!"http".equals(proto)))
        {
            failedKeys.add(KEY_PROTOCOL);
        }
        if ((null != JSONUtil.get(src, KEY_DOMAIN))
                && (!StringUtil.isValid((String) JSONUtil.objectOfType(String.class, KEY_DOMAIN, src))))
        {
            failedKeys.add(KEY_DOMAIN);
        }
        if ((null != JSONUtil.get(src, KEY_PORT)) && (null == JSONUtil
                .objectOfType(Integer.class, KEY_PORT, src)))
        {
            failedKeys.add(KEY_PORT);
        }
        if ((null != JSONUtil.get(src, KEY_USE_CDN)) && (null == JSONUtil
                .objectOfType(Boolean.class, KEY_USE_CDN, src)))
        {
            failedKeys.add(KEY_USE_CDN);
        }
        if ((null != JSONUtil.get(src, KEY_USE_PUSH_NOTIFICATIONS)) && (null == JSONUtil
                .objectOfType(Boolean.class, KEY_USE_PUSH_NOTIFICATIONS, src)))
        {
            failedKeys.add(KEY_USE_PUSH_NOTIFICATIONS);
        }

        // All failing keys are collected first so a single log line lists them all.
        if (!failedKeys.isEmpty())
        {
            Logger.log(LogLevel.ERROR, TAG, null, "Invalid keys: ", failedKeys.toString());
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * A reset is needed only when the stored CLIENT layer already has an account or dataset and
     * the new one differs; a first-time configuration never requires one.
     */
    boolean clientConfigRequiresReset(@NonNull JSONObject src)
    {
        boolean retval = false;
        JSONObject existingConfig = configLayers[ConfigurationLayer.CLIENT];

        String srcDataset = (String) JSONUtil.objectOfType(String.class, KEY_DATASET, src);
        String srcAccount = (String) JSONUtil.objectOfType(String.class, KEY_ACCOUNT, src);
        String destDataset = (String) JSONUtil.objectOfType(String.class, KEY_DATASET, existingConfig);
        String destAccount = (String) JSONUtil.objectOfType(String.class, KEY_ACCOUNT, existingConfig);
        // A missing value in src against a stored one counts as a change, since equals(null) is
        // false.
        if (((null != destDataset) && (!destDataset.equals(srcDataset)))
                || ((null != destAccount) && (!destAccount.equals(srcAccount))))
        {
            Logger.log(LogLevel.WARN, TAG, null,
                    "Will require reset to update from old client configuration: ",
                    existingConfig.toString());
            retval = true;
        }

        return retval;
    }

    @MainThread
    void deleteFile()
    {
        SafetyUtil.assertOnMain();
        Persistence.deleteFilename(FILE_NAME);
    }

    @MainThread
    @Nullable
    @SuppressWarnings("UnusedDeclaration")
    public Boolean boolForKey(@NonNull final String key)
    {
        return (Boolean) objectForKey(Boolean.class, key, true);
    }

    @MainThread
    @Nullable
    @SuppressWarnings("UnusedDeclaration")
    public Double doubleForKey(@NonNull final String key)
    {
        // Requested as Number and converted, so a stored Integer 15 comes back as 15.0.
        Number retSrc = (Number) objectForKey(Number.class, key, true);
        return (null == retSrc ? null : retSrc.doubleValue());
    }

    boolean hasEmptyLayer(final int layer)
    {
        // An out-of-range layer is reported as empty.
        if ((layer < 0) || (layer >= configLayers.length))
        {
            return true;
        }

        // DEFAULTS is never empty, since loadFromFile fills it from defaults().
        return configLayers[layer].length() == 0;
    }

    @MainThread
    @Nullable Integer intForKey(@NonNull final String key)
    {
        Number retSrc = (Number) objectForKey(Number.class, key, true);
        // intValue truncates, so 0.3 comes back as 0.
        return (null == retSrc ? null : retSrc.intValue());
    }

    @MainThread
    boolean isExpired()
    {
        // Give priority to the value in the configuration, and default to 120
        Integer tempInt = intForKey(KEY_CONFIG_MAX_AGE);

        // A missing, zero or negative max age falls back to 120 seconds.
        if ((null == tempInt) || (tempInt <= 0))
        {
            tempInt = 120;
        }

        // Expired once now >= SERVER updated time + max age. For example, updated at 1,000,000 ms
        // with max age 120 expires at 1,120,000 ms. A missing SERVER timestamp counts as 0, so it
        // is always expired. The 1000L forces long arithmetic, since int math would overflow above
        // 2,147,483 seconds.
        return (System.currentTimeMillis()
                >= ((lastUpdatedForLayer(ConfigurationLayer.SERVER) != null
                ? lastUpdatedForLayer(ConfigurationLayer.SERVER) : 0)
                + (tempInt * 1000L)));
    }

    @MainThread
    @Nullable JSONArray jsonArrayForKey(@NonNull final String key)
    {
        return (JSONArray) objectForKey(JSONArray.class, key, true);
    }

    @MainThread
    @Nullable JSONObject jsonObjectForKey(@NonNull final String key)
    {
        return (JSONObject) objectForKey(JSONObject.class, key, true);
    }

    @MainThread
    @Nullable Long lastModified()
    {
        // Read from SERVER only, never from a lower layer.
        return (Long) objectForKeyInLayer(Long.class, KEY_LAST_MODIFIED,
                ConfigurationLayer.SERVER, true);
    }

    @MainThread
    Long lastUpdatedForLayer(final int layer)
    {
        SafetyUtil.assertOnMain();
        Long updated = null;

        if ((layer < 0) || (layer >= configLayers.length))
        {
            return null;
        }

        // Only this layer is read, so the 0L in DEFAULTS is never returned for another layer.
        updated = (Long) JSONUtil.objectOfType(Long.class, KEY_UPDATED, configLayers[layer]);

        if (null == updated)
        {
            return null;
        }
        return updated;
    }

    @MainThread
    @Nullable
    Long longForKey(@NonNull final String key)
    {
        Number retSrc = (Number) objectForKey(Number.class, key, true);
        return (null == retSrc ? null : retSrc.longValue());
    }

    @MainThread
    @Nullable String stringForKey(@NonNull final String key)
    {
        return (String) objectForKey(String.class, key, true);
    }

    /**
     * Reads in the configuration from the saved file and loads it into configLayers.
     */
    private void loadFromFile()
    {
        // Initialize and fill in defaults.
        configLayers[ConfigurationLayer.DEFAULTS] = defaults();
        // Every layer is set before reading the file, so a missing file or section leaves an empty
        // object, never null.
        configLayers[ConfigurationLayer.CLIENT] = new JSONObject();
        configLayers[ConfigurationLayer.SDKSTATE] = new JSONObject();
        configLayers[ConfigurationLayer.SERVER] = new JSONObject();
        configLayers[ConfigurationLayer.USERSTATE] = new JSONObject();

        // Populate from the file, drawing out the JSONObject from the file saved to local storage.
        JSONObject referenceJSON;
        referenceJSON = Persistence.loadJSONFromFile(FILE_NAME);
        if (null == referenceJSON)
        {
            return;
        }

        // Each section is loaded on its own; a missing one keeps its empty layer. Values read here
        // skip filteredConfiguration.
        JSONObject retrieved = JSONUtil.getJSONObject(referenceJSON, FILE_KEY_CLIENT);
        if (null != retrieved)
        {
            configLayers[ConfigurationLayer.CLIENT] = retrieved;
        }
        retrieved = JSONUtil.getJSONObject(referenceJSON, FILE_KEY_SDK);
        if (null != retrieved)
        {
            configLayers[ConfigurationLayer.SDKSTATE] = retrieved;
        }
        retrieved = JSONUtil.getJSONObject(referenceJSON, FILE_KEY_SERVER);
        if (null != retrieved)
        {
            configLayers[ConfigurationLayer.SERVER] = retrieved;
        }
    }

    /**
     * Write the current configuration to a configuration JSONObject and store the results to the
     * local storage.
     */
    @MainThread
    private void saveToFile()
    {
        SafetyUtil.assertOnMain();

        final String[] logList = {"Saving: ", null};
        JSONObject topJSON = new JSONObject();

        // Only CLIENT, SDKSTATE and SERVER are written; DEFAULTS is rebuilt in code and USERSTATE
        // stays in memory.
        JSONUtil.put(topJSON, FILE_KEY_CLIENT, configLayers[ConfigurationLayer.CLIENT]);
        JSONUtil.put(topJSON, FILE_KEY_SDK, configLayers[ConfigurationLayer.SDKSTATE]);
        JSONUtil.put(topJSON, FILE_KEY_SERVER, configLayers[ConfigurationLayer.SERVER]);
        // The string is built once and used both for the log and for the file.
        logList[1] = topJSON.toString();
        Logger.log(LogLevel.DEBUG, TAG, null, logList);
        Persistence.saveRawJSONToFile(FILE_NAME, logList[1]);
    }

    /**
     * Returns the anonymous ID.
     *
     * @return The current anonymous ID.
     */
    @NonNull
    String uniqueIdentifier()
    {
        return uniqueId;
    }

    /**
     * <p>Indexes of the configuration layers; a higher index takes priority.</p>
     *
     * <ul>
     *     <li>DEFAULTS = hardcoded default configuration</li>
     *     <li>CLIENT = client configuration</li>
     *     <li>SDKSTATE = SDK runtime state</li>
     *     <li>SERVER = configuration received from the server</li>
     *     <li>USERSTATE = state set at runtime, not persisted</li>
     * </ul>
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigurationLayer
    {
        // The lowest layer, holding the hardcoded defaults.
        int DEFAULTS = 0;

        /**
         * Order sets priority: objectForKey returns the value from the higher index.
         */
        int CLIENT = 1;
        int SDKSTATE = 2;
        int SERVER = 3;
        // The highest layer.
        int USERSTATE = 4;
    }
}
