/*
 * Internal contract for the campaigns module's local storage. It covers instance settings, the
 * stored campaigns request, a queue of click records read in batches, and a check for whether a
 * sync is needed.
 */
package com.moengage.campaigns.core.internal.repository.local

import com.moengage.core.exceptions.InvalidEncryptionKeyException

import org.json.JSONException

import unnamed.BaseRequest
import unnamed.CampaignsDao
import unnamed.ClickMeta

internal interface LocalRepository {

    fun getDbAdapter(): CampaignsDao

    fun getSdkInstanceId(): String

    fun isEncryptionEnabled(): Boolean

    fun getLastSyncTimestamp(): String

    /**
     * Callers must handle a bad encryption key, malformed JSON and a null result.
     */
    @Throws(InvalidEncryptionKeyException::class, JSONException::class)
    fun getCampaignsData(): BaseRequest?

    fun clearCache()

    fun getPendingClickBatch(batchSize: Int): List<ClickMeta>

    fun insertClick(clickMeta: ClickMeta): Long

    fun deleteClick(clickMeta: ClickMeta): Int

    fun deleteClickById(id: Int): Int

    fun isSyncRequired(): Boolean
}
