/*
 * A timeline with exactly one window over exactly one period, built from fixed durations and
 * offsets given at construction. The two shorter constructors fill in defaults and delegate to the
 * full one. getWindow and getPeriod fill in objects supplied by the caller and accept only index
 * 0. Every instance shares one static period uid, which getIndexOfPeriod and getUidOfPeriod use to
 * map between index and uid.
 */
package unnamed;

import android.net.Uri;

import tv.melsadex.android.exoplayer2.C;
import tv.melsadex.android.exoplayer2.MediaItem;
import tv.melsadex.android.exoplayer2.Timeline;

public final class SinglePeriodTimeline extends Timeline {

    /**
     * This object is shared by all instances, so the periods of two different timelines carry the
     * same uid.
     */
    private static final Object periodUid = new Object();
    private static final MediaItem mediaItem =
            new MediaItem.Builder().setMediaId("SinglePeriodTimeline").setUri(Uri.EMPTY).build();

    private final long presentationStartTimeMs;
    private final long windowStartTimeMs;
    private final long elapsedRealtimeEpochOffsetMs;
    private final long periodDurationUs;
    private final long windowDurationUs;
    private final long windowPositionInPeriodUs;
    /**
     * The default playback start in microseconds, before getWindow applies any projection.
     */
    private final long windowDefaultStartPositionUs;
    private final boolean isSeekable;
    private final boolean isDynamic;
    private final boolean isPlaceholder;
    private final Object manifest;
    private final MediaItem mediaItemRef;
    /**
     * Null unless the timeline was built as live, or the full constructor was given a value.
     */
    private final MediaItem.LiveConfiguration liveConfiguration;

    public SinglePeriodTimeline(
            long durationUs,
            boolean isSeekable,
            boolean isDynamic,
            boolean isLive,
            Object manifest,
            MediaItem mediaItem) {
        // The window covers the whole period, with the same duration, offset 0 and default start
        // 0. For example, durationUs 30,000,000 gives a 30 s window starting at period time 0.
        this(
                durationUs,
                /* windowDurationUs= */ durationUs,
                /* windowPositionInPeriodUs= */ 0,
                /* defaultPositionUs= */ 0,
                isSeekable,
                isDynamic,
                isLive,
                manifest,
                mediaItem);
    }

    public SinglePeriodTimeline(
            long periodDurationUs,
            long windowDurationUs,
            long windowPositionInPeriodUs,
            long defaultPositionUs,
            boolean isSeekable,
            boolean isDynamic,
            boolean isLive,
            Object manifest,
            MediaItem mediaItem) {
        // The three wall-clock times stay unset and the timeline is never a placeholder. The live
        // configuration is taken from the media item only when isLive is true.
        this(
                /* presentationStartTimeMs= */ C.TIME_UNSET,
                /* windowStartTimeMs= */ C.TIME_UNSET,
                /* elapsedRealtimeEpochOffsetMs= */ C.TIME_UNSET,
                periodDurationUs,
                windowDurationUs,
                windowPositionInPeriodUs,
                defaultPositionUs,
                isSeekable,
                isDynamic,
                /* isPlaceholder= */ false,
                manifest,
                mediaItem,
                isLive ? mediaItem.liveConfiguration : null);
    }

    public SinglePeriodTimeline(
            long presentationStartTimeMs,
            long windowStartTimeMs,
            long elapsedRealtimeEpochOffsetMs,
            long periodDurationUs,
            long windowDurationUs,
            long windowPositionInPeriodUs,
            long windowDefaultStartPositionUs,
            boolean isSeekable,
            boolean isDynamic,
            boolean isPlaceholder,
            Object manifest,
            MediaItem mediaItem,
            MediaItem.LiveConfiguration liveConfiguration) {
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
        this.periodDurationUs = periodDurationUs;
        this.windowDurationUs = windowDurationUs;
        this.windowPositionInPeriodUs = windowPositionInPeriodUs;
        this.windowDefaultStartPositionUs = windowDefaultStartPositionUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isPlaceholder = isPlaceholder;
        this.manifest = manifest;
        // A null media item fails here, at construction time.
        this.mediaItemRef = (MediaItem) Assertions.checkNotNull(mediaItem);
        this.liveConfiguration = liveConfiguration;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public Window getWindow(
            int windowIndex,
            Window window,
            long defaultPositionProjectionUs) {
        // Only index 0 passes, because there is a single window.
        Assertions.checkIndex(windowIndex, 0, 1);
        long defaultPositionUs = windowDefaultStartPositionUs;
        // The projection moves the default start only for a dynamic, non-placeholder window with a
        // non-zero projection. Otherwise the stored default is returned unchanged.
        if (isDynamic
                && !isPlaceholder
                && defaultPositionProjectionUs != 0) {
            if (windowDurationUs == C.TIME_UNSET) {
                // Unbounded live window.
                defaultPositionUs = C.TIME_UNSET;
            } else {
                // For example, a default of 5,000,000 plus a projection of 3,000,000 gives
                // 8,000,000 in a 10,000,000 window. A projection of 6,000,000 gives 11,000,000,
                // which is past the end, so the position becomes unset.
                defaultPositionUs += defaultPositionProjectionUs;
                if (defaultPositionUs > windowDurationUs) {
                    // Projection takes us past the end of the live window.
                    defaultPositionUs = C.TIME_UNSET;
                }
            }
        }
        // Both period indices are 0 because the window lies in the single period.
        return window.set(
                Window.SINGLE_WINDOW_UID,
                mediaItemRef,
                manifest,
                presentationStartTimeMs,
                windowStartTimeMs,
                elapsedRealtimeEpochOffsetMs,
                isSeekable,
                isDynamic,
                liveConfiguration,
                defaultPositionUs,
                windowDurationUs,
                /* firstPeriodIndex= */ 0,
                /* lastPeriodIndex= */ 0,
                windowPositionInPeriodUs);
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Period getPeriod(
            int periodIndex, Period period, boolean setIds) {
        Assertions.checkIndex(periodIndex, 0, 1);
        // The uid is filled in only when setIds is true, and the id argument is always null.
        Object id = setIds ? periodUid : null;
        // The period's position relative to the window is the negated offset. For example, a
        // window starting 2,000,000 us into the period gives -2,000,000.
        return period.set(
                null,
                id,
                0,
                periodDurationUs,
                -windowPositionInPeriodUs);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Any uid other than the shared static object, including null, maps to C.INDEX_UNSET.
        return periodUid.equals(uid) ? 0 : C.INDEX_UNSET;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        Assertions.checkIndex(periodIndex, 0, 1);
        return periodUid;
    }
}
