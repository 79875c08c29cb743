/*
 * Wraps one Episode under the JSON key "node"; the episode may be null.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

class EpisodeNode(
    @SerializedName("node")
    internal val episode: Episode?
)
