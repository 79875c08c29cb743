/*
 * Wraps a single long that is fixed at construction; only code in the same package can create one
 * or read the value.
 */
package unnamed;

public final class LongHolder {
    final long value;

    LongHolder(long value) {
        this.value = value;
    }
}
