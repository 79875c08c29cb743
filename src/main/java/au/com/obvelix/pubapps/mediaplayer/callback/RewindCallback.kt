/*
 * Single-method hook for a rewind action, taking no arguments.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

interface RewindCallback {
    fun onRewind()
}
