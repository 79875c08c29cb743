/*
 * Builds the program-to-episode navigation action, packing the id and app link into a new Bundle
 * on every read of arguments.
 */
package au.com.obvelix.pubapps.audio.program.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import au.com.obvelix.pubapps.audio.R

internal abstract class ProgramDirections {
  private data class ActionProgramToEpisode(private val id: String, private val appLink: String) : NavDirections {
    override val actionId: Int get() = R.id.action_program_to_episode
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("id", id)
      result.putString("app_link", appLink)
      return result
    }
  }

  companion object {
    /**
     * Both values default to empty strings, so an id-only call sends an empty app link.
     */
    fun actionToEpisode(id: String = "", appLink: String = ""): NavDirections = ActionProgramToEpisode(id, appLink)
  }
}
