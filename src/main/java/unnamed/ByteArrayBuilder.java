/*
 * Builds a byte array by appending single bytes to a growable buffer, counting the bytes of the
 * given array as already written.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuilder extends ArrayBuilderBase {
    private byte[] buffer;
    private int size;

    public ByteArrayBuilder(byte[] bufferWithData) {
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        this.size = bufferWithData.length;
        // Guarantees room for at least 10 bytes: an array of length 10 or more is kept as the
        // buffer itself, and a shorter one is replaced by a grown copy.
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int capacity) {
        byte[] tmp = this.buffer;
        if (tmp.length < capacity) {
            // Grows to the larger of the request and double the current length. For example,
            // length 4 with request 10 gives 10, and length 8 with request 10 gives 16.
            int newSize = IntRanges.coerceAtLeast(capacity, tmp.length * 2);
            byte[] copy = Arrays.copyOf(tmp, newSize);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
            this.buffer = copy;
        }
    }

    @Override
    public int size() {
        return this.size;
    }

    public final void writeByte(byte value) {
        ArrayBuilderBase.ensureCapacityDefault(this, 0, 1, null);
        byte[] view = this.buffer;
        int i = size();
        this.size = i + 1;
        view[i] = value;
    }

    @Override
    public byte[] toByteArray() {
        byte[] copy = Arrays.copyOf(this.buffer, size());
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
        return copy;
    }
}
