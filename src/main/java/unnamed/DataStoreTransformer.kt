/*
 * Lets a caller update DataStore preferences by editing a mutable copy in place.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.updateData(
    transform: suspend (t: MutablePreferences) -> Unit
): Preferences = updateData { currentData ->
    val mutableData = currentData.toMutablePreferences()
    transform(mutableData)
    // The edited copy is what gets stored.
    mutableData
}
