/*
 * Recognises AVIF still images by peeking at the start of the input, and passes all reading and
 * seeking on to a SingleSampleExtractor that emits the file as one image/avif sample. All brand
 * checks reuse the same four-byte buffer.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

public final class AvifExtractor implements Extractor {
    /**
     * Each peek refills these four bytes. Every check calls reset first so that readInt starts at
     * the beginning of the word it just peeked.
     */
    private final ByteReader headerBuffer = new ByteReader(4);

    /**
     * init, read and seek are forwarded here unchanged, so this object holds all extraction state.
     */
    private final SingleSampleExtractor delegate = new SingleSampleExtractor(-1, -1, "image/avif");

    /**
     * peekFully moves the peek position forward without consuming input. Two calls in a row
     * therefore compare two consecutive words, and a short input throws instead of returning
     * false.
     */
    private boolean matchesBrand(ExtractorInput input, int type) throws IOException {
        headerBuffer.reset(4);
        input.peekFully(headerBuffer.getData(), 0, 4);
        return headerBuffer.readInt() == type;
    }

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return delegate.read(input, seekPosition);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skips the four-byte box size, so the first check reads the box type and the second reads
        // the brand that follows it.
        input.advancePeekPosition(4);
        // 'ftyp' box followed by the 'avif' brand
        return matchesBrand(input, 1718909296) && matchesBrand(input, 1635150182);
    }

    @Override
    public void release() {

    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }
}
