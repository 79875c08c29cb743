/*
 * Moves SDK storage between encrypted and non-encrypted forms. The encrypt path copies shared
 * preferences first, then the database, then clears cached storage. The decrypt path moves only
 * the database. For the database, a second SdkInstance is built whose storage config describes the
 * previous form, so two StorageProviders can read the old store and write the current one; both
 * are then closed and the old database file is deleted. Each copy step catches and logs its own
 * errors, so the steps after it and the cache clear still run.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.moengage.core.internal.push.PushManager

class MigrationHandler(private val context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "Core_MigrationHandler"

    /**
     * sharedPrefState must name the form the preferences are in now; the database is always
     * treated as coming from the non-encrypted form.
     */
    fun migrateToEncryptedStorage(sharedPrefState: SharedPrefState) {
        sdkInstance.logger.log { "$tag migrateToEncryptedStorage() : migration started" }
        migrateSharedPreference(sharedPrefState)
        migrateDatabase(DatabaseState.NON_ENCRYPTED)
        // Called last, after both copies, and also when a copy failed, because each copy catches
        // its own errors.
        StorageManager.clearCache(context, sdkInstance)
        sdkInstance.logger.log { "$tag migrateToEncryptedStorage() : migration completed" }
    }

    fun migrateToNonEncryptedStorage() {
        sdkInstance.logger.log { "$tag migrateToNonEncryptedStorage() : migration started" }
        // Shared preferences are not touched here; only the database moves from encrypted to
        // plain, and only SDK-level data is copied.
        migrateDatabase(DatabaseState.ENCRYPTED)
        StorageManager.clearCache(context, sdkInstance)
        sdkInstance.logger.log { "$tag migrateToNonEncryptedStorage() : migration completed" }
    }

    /**
     * prevState is the form the database is leaving; the target form is whatever sdkInstance's own
     * config describes.
     */
    private fun migrateDatabase(prevState: DatabaseState) {
        return try {
            sdkInstance.logger.log { "$tag migrateDatabase() : previous state $prevState" }

            val oldConfig = sdkInstance.instanceMeta
            // The old instance shares instance meta and remote config with the current one but
            // gets a fresh InitConfig, so only its storage encryption and data center are set
            // below.
            val localConfig = InitConfig(sdkInstance.instanceMeta.instanceId)
            when (prevState) {
                // Example: leaving ENCRYPTED gives the old instance isEncrypted = true, so its
                // StorageProvider is built for the encrypted store while the current provider uses
                // the current config.
                DatabaseState.ENCRYPTED -> localConfig.storageSecurityConfig = StorageSecurityConfig(StorageEncryptionConfig(isEncrypted = true))
                DatabaseState.NON_ENCRYPTED -> localConfig.storageSecurityConfig = StorageSecurityConfig(StorageEncryptionConfig(isEncrypted = false))
            }
            // Only the data center is carried over from the current init config; every other
            // InitConfig setting stays at its default.
            localConfig.dataCenter = sdkInstance.initConfig.dataCenter
            val oldInstance = SdkInstance(oldConfig, localConfig, sdkInstance.remoteConfig)
            val oldStorageProvider = StorageProvider(context, oldInstance)
            val currentStorageProvider = StorageProvider(context, sdkInstance)

            // Leaving the encrypted store copies only SDK data; leaving the plain store runs every
            // module's handler.
            when (prevState) {
                DatabaseState.ENCRYPTED -> migrateSdkOnly(
                    currentInstance = sdkInstance,
                    oldStorageProvider = oldStorageProvider,
                    currentStorageProvider = currentStorageProvider
                )
                DatabaseState.NON_ENCRYPTED -> migrateAll(
                    context = context,
                    oldInstance = oldInstance,
                    currentInstance = sdkInstance,
                    oldStorageProvider = oldStorageProvider,
                    currentStorageProvider = currentStorageProvider
                )
            }
            // Both are closed before the old database file is deleted; a throw above skips this
            // and the delete, leaving the old database in place.
            oldStorageProvider.close()
            currentStorageProvider.close()

            // The name matches prevState, e.g. NON_ENCRYPTED deletes the unencrypted database
            // file.
            val oldStorageKey = when (prevState) {
                DatabaseState.ENCRYPTED -> StorageUtils.getEncryptedDatabaseName(sdkInstance.instanceMeta)
                DatabaseState.NON_ENCRYPTED -> StorageUtils.getUnencryptedDatabaseName(sdkInstance.instanceMeta)
            }
            StorageUtils.deleteDatabase(context, oldStorageKey)
            sdkInstance.logger.log { "$tag migrateDatabase() : Database migration completed" }
        } catch (e: Throwable) {
            // Logged at level 1 with the throwable and not rethrown, so callers cannot tell the
            // migration failed.
            sdkInstance.logger.log(1, e) { "$tag migrateDatabase():" }
        }
    }

    /**
     * Each handler gets both instances and both providers; core data is copied first, then each
     * module's data, and SDK-level data last.
     */
    private fun migrateAll(
        context: Context,
        oldInstance: SdkInstance,
        currentInstance: SdkInstance,
        oldStorageProvider: StorageProvider,
        currentStorageProvider: StorageProvider
    ) {
        CoreDataMigrator(context, oldInstance, currentInstance, oldStorageProvider, currentStorageProvider).migrate()
        CardsMigrationHandler.onDatabaseMigration(context, oldInstance, currentInstance, oldStorageProvider, currentStorageProvider)
        InAppMigrationHandler.onDatabaseMigration(context, oldInstance, currentInstance, oldStorageProvider, currentStorageProvider)
        InboxMigrationHandler.onDatabaseMigration(context, oldInstance, currentInstance, oldStorageProvider, currentStorageProvider)
        PushManager.r(context, oldInstance, currentInstance, oldStorageProvider, currentStorageProvider)
        RttMigrationHandler.onDatabaseMigration(context, oldInstance, currentInstance, oldStorageProvider, currentStorageProvider)
        GeofenceMigrationHandler.onDatabaseMigration(context, oldInstance, currentInstance, oldStorageProvider, currentStorageProvider)
        SdkMigrationHandler.onDatabaseMigration(currentInstance, oldStorageProvider, currentStorageProvider)
    }

    private fun migrateSdkOnly(
        currentInstance: SdkInstance,
        oldStorageProvider: StorageProvider,
        currentStorageProvider: StorageProvider
    ) {
        SdkMigrationHandler.onDatabaseMigration(currentInstance, oldStorageProvider, currentStorageProvider)
    }

    /**
     * Returns the store that currentState names, or null for any other state, which the caller
     * treats as nothing to migrate.
     */
    internal fun getCurrentSharedPreference(currentState: SharedPrefState): SharedPreferences? {
        sdkInstance.logger.log { "$tag getCurrentSharedPreference(): currentState = $currentState" }
        return when (currentState) {
            SharedPrefState.NON_ENCRYPTED -> StorageUtils
                .getSharedPreference(context, StorageUtils.getUnencryptedSharedPreferenceName(sdkInstance.instanceMeta))
            // Legacy encrypted preferences are opened through their own helper rather than by
            // name.
            SharedPrefState.ENCRYPTED_V1 -> LegacyEncryptedPreferences.getSharedPreference(context, sdkInstance.instanceMeta)
            else -> {
                sdkInstance.logger.log { "$tag getCurrentSharedPreference(): already on latest version" }
                null
            }
        }
    }

    internal fun migrateSharedPreference(currentState: SharedPrefState) {
        try {
            sdkInstance.logger.log { "$tag migrateSharedPreference() : " }
            // Plain to plain is the one pairing skipped; plain preferences under an encrypting
            // config, and ENCRYPTED_V1 under any config, go on to be copied.
            if (currentState == SharedPrefState.NON_ENCRYPTED
                && !sdkInstance.initConfig.storageSecurityConfig.encryptionConfig.isEncrypted
            ) {
                sdkInstance.logger.log { "$tag migrateSharedPreference(): non-encrypted to non-encrypted migration not required" }
                return
            }
            val currentSharedPreference = getCurrentSharedPreference(currentState)
            // A null means currentState was neither NON_ENCRYPTED nor ENCRYPTED_V1, so the source
            // is not cleared either.
            if (currentSharedPreference == null) {
                sdkInstance.logger.log { "$tag migrateSharedPreference(): failed to fetch current shared pref" }
                return
            }
            val latestSharedPref = StorageManager
                .getSharedPreference(context, sdkInstance)
            // All entries are read from the source in one go, before any write to the target.
            val allPreference = currentSharedPreference.all

             // Only the six listed value types are copied and anything else is dropped. Example:
             // {"a" to 3, "b" to emptySet()} writes only a through putInt, and b is gone once the
             // source is cleared.
             for ((key, value) in allPreference) {
                // Sets are cast to Set<String> unchecked; an empty set is skipped rather than
                // written.
                when (value) {
                    is String -> latestSharedPref.putString(key, value)
                    is Set<*> -> if (value.isNotEmpty()) latestSharedPref.putStringSet(key, value as Set<String>)
                    is Int -> latestSharedPref.putInt(key, value)
                    is Long -> latestSharedPref.putLong(key, value)
                    is Float -> latestSharedPref.putFloat(key, value)
                    is Boolean -> latestSharedPref.putBoolean(key, value)
                }
            }
            // The source is cleared only after every value is written to the target, so a failed
            // write leaves the source as it was.
            StorageUtils.getSharedPreference(
                context = context,
                name = StorageUtils.getSharedPreferenceName(sdkInstance.instanceMeta, currentState)
            ).edit().clear().commit()
            sdkInstance.logger.log { "$tag migrateSharedPreference() : Shared preference migration completed" }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag migrateSharedPreference():" }
        }
    }
}
