package unnamed

/**
 * Builder for bytes.
 */
@OptIn(ExperimentalUnsignedTypes::class)
internal class ByteArrayBuilder2(bufferWithData: UByteArray) : BaseByteBuilder<UByteArray>() {
    /**
     * Underlying storage that is only valid up to [size].
     */
    private var data: UByteArray = bufferWithData

    /**
     * Number of meaningful bytes in the builder.
     */
    private var size = bufferWithData.size

    init {
        // Makes sure the storage holds at least 10 bytes.
        ensureCapacity(10)
    }

    override fun build() = data.copyOf(currentSize())

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // Grows to the larger of the request and double the size: 10 bytes needing 11 become
            // 20.
            data = data.copyOf(capacity.coerceAtLeast(data.size * 2))
        }
    }

    override fun currentSize(): Int = size

    fun appendByte(byte: UByte) {
        ensureCapacity()
        val index = currentSize()
        size = index + 1
        data[index] = byte
    }
}
