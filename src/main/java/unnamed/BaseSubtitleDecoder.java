/*
 * Pools input and output buffers for a subtitle decoder that emits subtitles by playback time. A
 * caller takes an input buffer with dequeueInputBuffer, fills it and hands it back with
 * queueInputBuffer, which stamps a sequence number and adds it to a priority queue ordered by
 * time. dequeueOutputBuffer drains each queued buffer whose time has been reached by setPositionUs
 * and passes it to the subclass's decode. It returns an output buffer once the subclass reports
 * new data or end of stream arrives. Used buffers go back to the free pools, and flush empties the
 * queue and resets position and numbering.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import tv.melsadex.android.exoplayer2.decoder.DecoderOutputBuffer;
import tv.melsadex.android.exoplayer2.text.Subtitle;
import tv.melsadex.android.exoplayer2.text.SubtitleDecoder;

abstract class BaseSubtitleDecoder implements SubtitleDecoder {
    private final ArrayDeque<TextOutputBuffer> availableOutputBuffers = new ArrayDeque<>();
    private final ArrayDeque<SubtitleInputBuffer> availableInputBuffers = new ArrayDeque<>();
    private SubtitleInputBuffer currentInputBuffer;
    private long nextSequenceNumber;
    private long playbackPositionUs;
    private final PriorityQueue<SubtitleInputBuffer> queuedInputBuffers;

    private static final class SubtitleInputBuffer extends TextInputBuffer implements Comparable<SubtitleInputBuffer> {
        /**
         * Set by queueInputBuffer and used only as the tie-breaker in compareTo.
         */
        private long sequenceNumber;

        // End-of-stream buffers sort last; otherwise by time, then by queue order.
        @Override
        public int compareTo(SubtitleInputBuffer other) {
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            long difference = timeUs - other.timeUs;
            if (difference == 0) {
                difference = this.sequenceNumber - other.sequenceNumber;
                if (difference == 0) {
                    return 0;
                }
            }
            // Returns just the sign of the long difference instead of casting it to int, so a
            // large microsecond gap cannot overflow into the wrong sign.
            return difference > 0 ? 1 : -1;
        }
    }

    private static final class SubtitleOutputBuffer extends TextOutputBuffer {
        private DecoderOutputBuffer.Owner<TextOutputBuffer> owner;

        public SubtitleOutputBuffer(DecoderOutputBuffer.Owner<TextOutputBuffer> owner) {
            this.owner = owner;
        }

        @Override
        public final void release() {
            // Hands the buffer back to the decoder's output pool through the owner callback, which
            // the constructor binds to releaseOutputBuffer.
            this.owner.releaseOutputBuffer(this);
        }
    }

    protected abstract Subtitle createSubtitle();

    /**
     * Called by dequeueOutputBuffer for each due input buffer, in queue order, before
     * isNewSubtitleDataAvailable is checked.
     */
    protected abstract void decode(TextInputBuffer inputBuffer);

    /**
     * Checked after each decode; true makes dequeueOutputBuffer call createSubtitle and return it
     * in an output buffer.
     */
    protected abstract boolean isNewSubtitleDataAvailable();

    @Override
    public void release() {
    }

    public BaseSubtitleDecoder() {
        // Pools are fixed at ten input and two output buffers; when one is empty, the matching
        // dequeue method returns null instead of allocating more.
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new SubtitleInputBuffer());
        }
        for (int i = 0; i < 2; i++) {
            this.availableOutputBuffers.add(new SubtitleOutputBuffer(this::releaseOutputBuffer));
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public TextInputBuffer dequeueInputBuffer() {
        // Only one input buffer may be out at a time; it must be queued before another can be
        // dequeued.
        Checks.checkState(this.currentInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        SubtitleInputBuffer inputBuffer = this.availableInputBuffers.pollFirst();
        this.currentInputBuffer = inputBuffer;
        return inputBuffer;
    }

    @Override
    public void queueInputBuffer(TextInputBuffer inputBuffer) {
        // The buffer passed back must be the one most recently dequeued.
        Checks.checkArgument(inputBuffer == this.currentInputBuffer);
        SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) inputBuffer;
        // Buffers flagged decode-only go straight back to the pool and never reach decode.
        if (subtitleInputBuffer.isDecodeOnly()) {
            releaseInputBuffer(subtitleInputBuffer);
        } else {
            // Numbers rise by one per queued buffer, so the first two buffers after a flush get 0
            // and 1, and equal timestamps leave the queue in arrival order.
            long sequenceNumber = this.nextSequenceNumber;
            this.nextSequenceNumber = 1 + sequenceNumber;
            subtitleInputBuffer.sequenceNumber = sequenceNumber;
            this.queuedInputBuffers.add(subtitleInputBuffer);
        }
        this.currentInputBuffer = null;
    }

    @Override
    public TextOutputBuffer dequeueOutputBuffer() {
        // With no free output buffer nothing is drained, so queued input waits until a caller
        // releases an output buffer.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Only buffers due at or before the playback position are processed; a buffer at 2000 us
        // with the position at 1500 us waits until setPositionUs reaches 2000.
        while (!this.queuedInputBuffers.isEmpty() && ((SubtitleInputBuffer) Util.castNonNull(this.queuedInputBuffers.peek())).timeUs <= this.playbackPositionUs) {
            SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) Util.castNonNull(this.queuedInputBuffers.poll());
            if (subtitleInputBuffer.isEndOfStream()) {
                TextOutputBuffer outputBuffer = (TextOutputBuffer) Util.castNonNull(this.availableOutputBuffers.pollFirst());
                // End-of-stream input yields an output buffer carrying flag 4 and no subtitle, and
                // this call ends there.
                outputBuffer.addFlag(4);
                releaseInputBuffer(subtitleInputBuffer);
                return outputBuffer;
            }
            decode(subtitleInputBuffer);
            if (isNewSubtitleDataAvailable()) {
                Subtitle subtitle = createSubtitle();
                TextOutputBuffer outputBuffer = (TextOutputBuffer) Util.castNonNull(this.availableOutputBuffers.pollFirst());
                // The subtitle is stamped with the time of the input buffer that completed it.
                outputBuffer.setContent(subtitleInputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                releaseInputBuffer(subtitleInputBuffer);
                return outputBuffer;
            }
            // Input that produced no new subtitle is recycled, and the loop moves on to the next
            // due buffer.
            releaseInputBuffer(subtitleInputBuffer);
        }
        return null;
    }

    /**
     * Lets subclasses take an output buffer directly; returns null when the pool is empty.
     */
    protected final TextOutputBuffer pollAvailableOutputBuffer() {
        return this.availableOutputBuffers.pollFirst();
    }

    protected final long getPlaybackPositionUs() {
        return this.playbackPositionUs;
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.playbackPositionUs = positionUs;
    }

    @Override
    public void flush() {
        // Resets numbering and position, then recycles every queued buffer and any buffer the
        // caller still holds, so the next dequeueInputBuffer passes its state check.
        this.nextSequenceNumber = 0;
        this.playbackPositionUs = 0;
        while (!this.queuedInputBuffers.isEmpty()) {
            releaseInputBuffer((SubtitleInputBuffer) Util.castNonNull(this.queuedInputBuffers.poll()));
        }
        SubtitleInputBuffer subtitleInputBuffer = this.currentInputBuffer;
        if (subtitleInputBuffer != null) {
            releaseInputBuffer(subtitleInputBuffer);
            this.currentInputBuffer = null;
        }
    }

    private void releaseInputBuffer(SubtitleInputBuffer subtitleInputBuffer) {
        // Cleared before pooling so the next use of the buffer starts empty.
        subtitleInputBuffer.clear();
        this.availableInputBuffers.add(subtitleInputBuffer);
    }

    protected void releaseOutputBuffer(TextOutputBuffer outputBuffer) {
        outputBuffer.clear();
        this.availableOutputBuffers.add(outputBuffer);
    }
}
