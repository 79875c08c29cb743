/*
 * Fetches HTML through a lazily built RequestFetcher and inserts it into the database, where
 * loadCachedHtml reads it back. A state field makes syncHtml do nothing while a sync is running or
 * after one has succeeded. After a failed fetch it can run again.
 */
package unnamed

import com.calbedex.android_sdk.db.StorifymeDatabase
import org.json.JSONObject

internal class WidgetHtmlSync(
    private val database: StorifymeDatabase,
) {
    /**
     * Built on the first sync call only.
     */
    private val apiLazy: Lazy<RequestFetcher> = lazy { RequestFetcher() }
    private var syncState = SyncState.IDLE

    suspend fun syncHtml() {
        if (syncState == SyncState.SYNCING || syncState == SyncState.SUCCESS) return
        syncState = SyncState.SYNCING

        val resource = apiLazy.value.fetch()
        if (resource.status == Status.SUCCESS) {
            // Success is recorded before parsing, so a body without an "html" key still blocks
            // later syncs and stores nothing.
            syncState = SyncState.SUCCESS
            resource.data?.let { body ->
                JSONObject(body).let { json ->
                    val base64Html = if (json.has("html")) json.getString("html") else null
                    if (base64Html != null) {
                        database.storyDao.insert(HtmlEntity(html = base64Html))
                    }
                }
            }
        } else if (resource.status == Status.FAILED) {
            syncState = SyncState.FAILED
        }
    }

    /**
     * Returns what an earlier sync stored, without fetching.
     */
    suspend fun loadCachedHtml(): HtmlEntity? {
        return database.storyDao.get()
    }
}
