/*
 * Navigation hooks to a program or episode screen; the container view and the app link may each be
 * null.
 */
package au.com.obvelix.pubapps.audio.delegate.internal

import android.view.View
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program

interface NavDelegate {

    fun openProgram(container: View?, program: Program, appLink: String?)

    fun openEpisode(container: View?, episode: Episode, appLink: String?)
}
