package unnamed

import android.net.Uri

/**
 * Omny (podcast audio) embeds. Their player is a strip of fixed height; every other iframe embed
 * is sized by the default aspect ratio.
 */
class OmnyManager private constructor() {

    fun isOmnyUrl(url: String): Boolean = Uri.parse(url).authority?.contains("omny") ?: false

    fun usesDefaultAspectRatio(url: String): Boolean = !isOmnyUrl(url)

    companion object {
        private val instance = OmnyManager()

        fun getInstance(): OmnyManager = instance
    }
}
