/*
 * Plays a link's sound file with a MediaPlayer, and each activate call toggles playback. The
 * player field is non-null only while a sound is loaded or playing.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/** A sound of the issue: a tap plays it, a second tap stops it. */
public class SoundLinkView extends FloatView {
    private MediaPlayer player;

    public SoundLinkView(Context context, LinkFactory.SoundLink link) {
        super(context, link);
    }

    @Override
    public void activate() {
        // A tap during playback stops it: release frees the player, and setting it to null marks
        // the view as idle.
        if (player != null) {
            player.release();
            player = null;
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(((LinkFactory.SoundLink) getLink()).getPath());
            // When playback ends, the player frees itself, so the next tap starts the sound again.
            player.setOnCompletionListener(mp -> {
                mp.release();
                player = null;
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.release();
            player = null;
        }
    }
}
