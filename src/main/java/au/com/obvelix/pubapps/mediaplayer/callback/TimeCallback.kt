/*
 * Adds a required time flow of a string and two long values to the loading stream.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow

interface TimeCallback : LoadingCallback {
    val currentTime: Flow<Triple<String, Long, Long>>
}
