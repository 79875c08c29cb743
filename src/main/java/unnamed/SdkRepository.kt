package unnamed

import com.calbedex.android_sdk.db.StorifymeDatabase

/**
 * The stories SDK's store over its database.
 */
class SdkRepository(val database: StorifymeDatabase)
