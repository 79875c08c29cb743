/*
 * Resets a ByteBuffer to position zero so it can be read again from the start. The nested factory
 * reports ByteBuffer as its data class and wraps each object it is given, cast to ByteBuffer, in a
 * new rewinder.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A basic {@link DataRewinder} implementation for {@link java.nio.ByteBuffer}s.
 */
public class ByteBufferRewinder implements DataRewinder {
    private final ByteBuffer buffer;

    /**
     * Default factory for {@link ByteBufferRewinder}s
     */
    public static class Factory2 implements Factory {
        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder build(Object data) {
            return buildRewinder((ByteBuffer) data);
        }

        public DataRewinder buildRewinder(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }
    }

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Has no body, because the rewinder holds nothing but the buffer reference.
     */
    @Override
    public void cleanup() {}

    @Override
    public ByteBuffer rewind() {
        ((Buffer) buffer).position(0);
        // Only the position changes and the limit stays as it was, so the same buffer object comes
        // back readable from index 0 up to its existing limit.
        return buffer;
    }
}
