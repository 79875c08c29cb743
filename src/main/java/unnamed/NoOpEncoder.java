/*
 * kotlinx.serialization encoder that accepts every value and writes nothing, so running a
 * serializer through the shared INSTANCE only walks the value's structure. One serializer
 * registry, built once from defaultRegistry, serves every use.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.AbstractEncoder;

public final class NoOpEncoder extends AbstractEncoder {
    public static final NoOpEncoder INSTANCE = new NoOpEncoder();
    private static final SerializerRegistry serializersModule = SerializerRegistries.defaultRegistry();

    private NoOpEncoder() {
    }

    @Override
    public SerializerRegistry getSerializersModule() {
        return serializersModule;
    }

    @Override
    public void encodeString(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
    }

    /**
     * This and the other primitive encode methods drop their argument without any effect.
     */
    @Override
    public void encodeBoolean(boolean value) {
    }

    @Override
    public void encodeByte(byte value) {
    }

    @Override
    public void encodeChar(char value) {
    }

    @Override
    public void encodeDouble(double value) {
    }

    @Override
    public void encodeFloat(float value) {
    }

    @Override
    public void encodeInt(int value) {
    }

    @Override
    public void encodeLong(long value) {
    }

    @Override
    public void encodeShort(short value) {
    }

    @Override
    public void encodeEnum(SerialDescriptor enumDescriptor, int index) {
        Intrinsics.checkNotNullParameter(enumDescriptor, "enumDescriptor");
    }

    @Override
    public void encodeValue(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override
    public void A() {
    }
}
