/*
 * Starts a video on a YouTube player at a given offset, loading it when autoPlay is true and only
 * cueing it otherwise. A null player or videoId fails the Kotlin null checks before either call.
 */
package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import kotlin.jvm.internal.Intrinsics;

public abstract class YouTubePlayerExtKt {
    public static final void loadOrCueVideo(YouTubePlayer player, boolean autoPlay, String videoId, float startSeconds) {
        Intrinsics.checkNotNullParameter(player, "<this>");
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        if (autoPlay) {
            player.loadVideo(videoId, startSeconds);
        } else {
            player.cueVideo(videoId, startSeconds);
        }
    }
}
