/*
 * Forwards timeline queries to the wrapped timeline, except that each window it fills gets the
 * media item given at construction, with the tag taken from that item's local configuration.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

/** Timeline that reports the given media item, and its tag, for every window. */
public final class MediaItemTimeline extends ForwardingTimeline {
    private final MediaItem mediaItem;

    public MediaItemTimeline(Timeline timeline, MediaItem mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override
    public Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        // The wrapped timeline fills every other window field first, so only the item and tag
        // differ from it.
        super.getWindow(windowIndex, window, defaultPositionProjectionUs);
        MediaItem.LocalConfiguration localConfiguration = (window.mediaItem = this.mediaItem).localConfiguration;
        // An item without a local configuration leaves the tag null, not the wrapped timeline's
        // tag.
        window.tag = localConfiguration != null ? localConfiguration.tag : null;
        return window;
    }
}
