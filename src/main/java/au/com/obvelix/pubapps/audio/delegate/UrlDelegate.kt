/*
 * Opens a URL for the audio code from a given FragmentActivity.
 */
package au.com.obvelix.pubapps.audio.delegate

import androidx.fragment.app.FragmentActivity

interface UrlDelegate {

    fun openUrl(activity: FragmentActivity, url: String)
}
