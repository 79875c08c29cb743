/*
 * Appends chars to a growable buffer and returns a trimmed copy. The array passed in counts as
 * already full content, so appends land after all of it.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends ArrayBuilder {
    private char[] buffer;
    private int size;

    public CharArrayBuilder(final char[] bufferWithData) {
        super();
        Intrinsics.h(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        // size starts at the full length of the given array, so every supplied char is treated as
        // content. The call below then ensures at least 10 slots.
        this.size = bufferWithData.length;
        this.ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(final int n) {
        final char[] buffer = this.buffer;
        if (buffer.length < n) {
            // The new length is the larger of n and twice the current length. For example, length
            // 10 needing 11 becomes 20, and length 0 needing 10 becomes 10.
            final char[] copy = Arrays.copyOf(buffer, IntRanges.coerceAtLeast(n, buffer.length * 2));
            Intrinsics.g(copy, "copyOf(...)");
            this.buffer = copy;
        }
    }

    @Override
    public int length() {
        return this.size;
    }

    public final void append(final char c) {
        // Capacity is requested before the write at index size.
        ArrayBuilder.ensureCapacityDefault(this, 0, 1, null);
        final char[] buffer = this.buffer;
        final int length = this.length();
        this.size = length + 1;
        buffer[length] = c;
    }

    @Override
    public char[] toCharArray() {
        // The copy is cut to size, so spare capacity is not returned and later appends cannot
        // change an array already handed out.
        final char[] copy = Arrays.copyOf(this.buffer, this.length());
        Intrinsics.g(copy, "copyOf(...)");
        return copy;
    }
}
