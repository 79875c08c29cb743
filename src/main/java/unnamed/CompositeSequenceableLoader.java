/*
 * Combines several media loaders, each tagged with a list of track types, into one loader that the
 * player drives as a single source. Positions are minimums across children; a child reporting
 * Long.MIN_VALUE has nothing left and is skipped, and once every child reports it the composite
 * does too. continueLoading keeps feeding the children that are furthest behind until a pass makes
 * no progress. The buffered position prefers children that carry track type 1, 2 or 4.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.SequenceableLoader;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class CompositeSequenceableLoader implements SequenceableLoader {
    private final ImmutableList<ChildLoader> loaders;
    private long lastBufferedPositionUs;

    public CompositeSequenceableLoader(List<? extends SequenceableLoader> loaders, List<List<Integer>> trackTypes) {
        ImmutableList.Builder<ChildLoader> loadersBuilder = ImmutableList.builder();
        int loadersSize = loaders.size();
        int trackTypesSize = trackTypes.size();
        // Each loader needs exactly one track-type list at the same index, so lists of different
        // sizes fail here.
        Checks.checkArgument(loadersSize == trackTypesSize);
        int i = 0;
        while (i < loaders.size()) {
            loadersBuilder.add(new ChildLoader(loaders.get(i), trackTypes.get(i)));
            i++;
        }
        this.loaders = loadersBuilder.build();
        // Sentinel one above Long.MIN_VALUE, meaning no preferred buffered position has been
        // recorded yet.
        this.lastBufferedPositionUs = -9223372036854775807L;
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUsAllStreams = Long.MAX_VALUE;
        long bufferedPositionUsSomeStreams = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.size(); i++) {
            ChildLoader loader = this.loaders.get(i);
            long loaderBufferedPositionUs = loader.getBufferedPositionUs();
            // Only children with track type 1, 2 or 4 feed the preferred minimum; every child that
            // has not finished feeds the overall minimum.
            if ((loader.getTrackTypes().contains(1) || loader.getTrackTypes().contains(2) || loader.getTrackTypes().contains(4)) && loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUsSomeStreams = Math.min(bufferedPositionUsSomeStreams, loaderBufferedPositionUs);
            }
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUsAllStreams = Math.min(bufferedPositionUsAllStreams, loaderBufferedPositionUs);
            }
        }
        // Example: child A with types [1] at 5,000,000 and child B with [3] at 2,000,000 gives
        // 5,000,000, which is also remembered. Once A reports Long.MIN_VALUE the preferred minimum
        // stays at MAX_VALUE, so the remembered 5,000,000 is returned instead of B's 2,000,000.
        if (bufferedPositionUsSomeStreams != Long.MAX_VALUE) {
            this.lastBufferedPositionUs = bufferedPositionUsSomeStreams;
            return bufferedPositionUsSomeStreams;
        } else if (bufferedPositionUsAllStreams == Long.MAX_VALUE) {
            // Every child reported Long.MIN_VALUE, or there are no children, so the composite
            // reports it as well.
            return Long.MIN_VALUE;
        } else {
            if (this.lastBufferedPositionUs != -9223372036854775807L) {
                return this.lastBufferedPositionUs;
            }
            return bufferedPositionUsAllStreams;
        }
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.size(); i++) {
            ChildLoader loader = this.loaders.get(i);
            long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
            }
        }
        if (nextLoadPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return nextLoadPositionUs;
    }

    @Override
    public boolean continueLoading(LoadingInfo loadingInfo) {
        boolean loadingMadeProgress = false;
        // Each pass loads the children at the earliest next position, then repeats so later
        // children catch up. The loop stops when all children have finished or a pass reports no
        // progress.
        while (true) {
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return loadingMadeProgress;
            }
            boolean madeProgressThisIteration = false;
            for (int i = 0; i < this.loaders.size(); i++) {
                long loaderNextLoadPositionUs = this.loaders.get(i).getNextLoadPositionUs();
                // Also loads children at or behind playback even when another child is earlier.
                // Example: next positions 1,000 and 3,000 with playback at 4,000 load both in one
                // pass, while with playback at 0 only the first loads.
                boolean isBehindPlayback = loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= loadingInfo.playbackPositionUs;
                if (loaderNextLoadPositionUs == nextLoadPositionUs || isBehindPlayback) {
                    madeProgressThisIteration |= this.loaders.get(i).continueLoading(loadingInfo);
                }
            }
            loadingMadeProgress |= madeProgressThisIteration;
            if (!madeProgressThisIteration) {
                return loadingMadeProgress;
            }
        }
    }

    @Override
    public boolean isLoading() {
        // Returns true as soon as one child is loading, and false for an empty list.
        for (int i = 0; i < this.loaders.size(); i++) {
            if (this.loaders.get(i).isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        for (int i = 0; i < this.loaders.size(); i++) {
            this.loaders.get(i).reevaluateBuffer(positionUs);
        }
    }

    /**
     * Pairs a loader with an immutable copy of its track types and forwards every
     * SequenceableLoader call to it unchanged.
     */
    private static final class ChildLoader implements SequenceableLoader {
        private final SequenceableLoader loader;
        private final ImmutableList<Integer> trackTypes;

        public ChildLoader(SequenceableLoader loader, List<Integer> trackTypes) {
            this.loader = loader;
            // Copied, so later changes to the caller's list do not change which children feed the
            // preferred buffered position.
            this.trackTypes = ImmutableList.copyOf(trackTypes);
        }

        public ImmutableList<Integer> getTrackTypes() {
            return this.trackTypes;
        }

        @Override
        public long getBufferedPositionUs() {
            return this.loader.getBufferedPositionUs();
        }

        @Override
        public long getNextLoadPositionUs() {
            return this.loader.getNextLoadPositionUs();
        }

        @Override
        public boolean continueLoading(LoadingInfo loadingInfo) {
            return this.loader.continueLoading(loadingInfo);
        }

        @Override
        public boolean isLoading() {
            return this.loader.isLoading();
        }

        @Override
        public void reevaluateBuffer(long positionUs) {
            this.loader.reevaluateBuffer(positionUs);
        }
    }
}
