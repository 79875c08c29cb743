/*
 * Reads the connection's current data inside a single read scope.
 */
package unnamed

import androidx.datastore.core.StorageConnection

suspend fun <T> StorageConnection<T>.readScoped(): T =
    readScope {
        readData()
    }
