/*
 * Describes a named media sequence: its duration in microseconds, its track and segment lists, and
 * DRM info that is null when the four-argument constructor is used.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class SequenceData {
    public final long durationUs;

    public final DrmInfo drmInfo;
    public final String name;
    public final List segments;
    public final List tracks;

    public SequenceData(String name, long durationUs, List tracks, List segments) {
        this(name, durationUs, tracks, segments, null);
    }

    /**
     * Searches the tracks in order and returns the first position whose id matches, or -1 if none
     * does. For example, track ids [3, 5] with trackId 5 give 1.
     */
    public int indexOfTrackId(int trackId) {
        int size = this.tracks.size();
        for (int index = 0; index < size; index++) {
            // Every track element must be a TrackInfo, or this cast throws ClassCastException.
            if (((TrackInfo) this.tracks.get(index)).id == trackId) {
                return index;
            }
        }
        return -1;
    }

    public SequenceData(String name, long durationUs, List tracks, List segments, DrmInfo drmInfo) {
        this.name = name;
        this.durationUs = durationUs;
        // The lists are wrapped in read-only views, so later changes to the caller's lists still
        // show through.
        this.tracks = Collections.unmodifiableList(tracks);
        this.segments = Collections.unmodifiableList(segments);
        this.drmInfo = drmInfo;
    }
}
