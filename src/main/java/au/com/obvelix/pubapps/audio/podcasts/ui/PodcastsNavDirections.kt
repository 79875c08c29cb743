/*
 * Builds the NavDirections for the two actions that leave the podcasts screen, one to a program
 * and one to an episode. The companion factories are the only way to create them, because the
 * outer constructor and both action classes are private. Each action pairs a fixed action id with
 * a Bundle under the keys "name", "id" and "app_link". Each action compares by value, so two
 * actions with equal arguments are equal.
 */
package au.com.obvelix.pubapps.audio.podcasts.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import au.com.obvelix.pubapps.audio.R

class PodcastsNavDirections private constructor() {
    companion object {
        fun actionToProgram(name: String, id: String, appLink: String): NavDirections =
            ActionToProgram(name, id, appLink)

        fun actionToEpisode(id: String, appLink: String): NavDirections =
            ActionToEpisode(id, appLink)
    }

    private class ActionToProgram(
        private val name: String,
        private val id: String,
        private val appLink: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_podcastsFragment_to_programFragment
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments, so a caller that changes it
                // does not alter this action.
                return Bundle().apply {
                    putString("name", name)
                    putString("id", id)
                    putString("app_link", appLink)
                }
            }

        /**
         * Compares every constructor field, so two directions built from the same strings are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToProgram) return false
            if (name != other.name) return false
            if (id != other.id) return false
            if (appLink != other.appLink) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields that equals compares, with a multiplier of 31, so equal
            // actions always hash alike.
            var result = name.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + appLink.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionPodcastsFragmentToProgramFragment(name=$name, id=$id, appLink=$appLink)"
        }
    }

    /**
     * Same pattern as ActionToProgram but without a name, so its Bundle carries only "id" and
     * "app_link".
     */
    private class ActionToEpisode(
        private val id: String,
        private val appLink: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_podcasts_to_episode
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("id", id)
                    putString("app_link", appLink)
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToEpisode) return false
            if (id != other.id) return false
            if (appLink != other.appLink) return false
            return true
        }

        override fun hashCode(): Int {
            // Mirrors equals over id and appLink, keeping the hash consistent with it.
            var result = id.hashCode()
            result = 31 * result + appLink.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionPodcastsToEpisode(id=$id, appLink=$appLink)"
        }
    }
}
