package com.brightcove.player.hls

import android.util.Log
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.hls.HlsManifest

@OptIn(UnstableApi::class)
class HlsUtil {
    companion object {
        // Returns whether the manifest and requested languages match
        private fun isLanguageMatch(manifestLanguage: String?, requestedLanguage: String?): Boolean {
            // A null or empty manifest language counts as a match only for the "unknownCC"
            // request, so untagged tracks are picked up under that name.
            return (manifestLanguage == requestedLanguage) || ((manifestLanguage.isNullOrEmpty()) && (requestedLanguage == "unknownCC"))
        }

        // Read the HlsManifest object and extract the caption URL
        // that corresponds to the desired language passed as argument.
        // When closed captions are matched, the URL of the corresponding caption
        // is returned. In case of no match, the function attempts to match subtitles.
        // For the "unknownCC" language the first closed caption or subtitle is used.
        // Finally, when no match is found, an empty string is returned.
        fun getCaptionsURLFromHLSManifest(manifest: HlsManifest?, language: String?): String {
            if (manifest == null) {
                Log.e("HlsUtils", "The manifest file cannot be null when extracting the captions")
                return ""
            }
            // Closed captions are searched before subtitles, so a closed caption track wins when
            // both carry the same language.
            val ccTracks = manifest.multivariantPlaylist.closedCaptions
            val subtitleTracks = manifest.multivariantPlaylist.subtitles
            for (track in ccTracks) {
                if (isLanguageMatch(track.format.language, language)) {
                    return track.url.toString()
                }
            }
            for (track in subtitleTracks) {
                if (isLanguageMatch(track.format.language, language)) {
                    return track.url.toString()
                }
            }
            // Reached only when no track matched by language. For "unknownCC" the first closed
            // caption is used, then the first subtitle, in that order.
            if (language == "unknownCC") {
                if (ccTracks.isNotEmpty()) {
                    return ccTracks[0].url.toString()
                } else if (subtitleTracks.isNotEmpty()) {
                    return subtitleTracks[0].url.toString()
                }
            }
            // An empty string means no caption URL, including when both track lists are empty.
            return ""
        }
    }
}
