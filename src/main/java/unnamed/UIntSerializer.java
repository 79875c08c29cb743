/*
 * Singleton serializer for the type named kotlin.UInt. It writes and reads the value as an inline
 * element holding a plain int, and boxes or unboxes it through UnsignedInt on the object-based
 * serialize and deserialize paths.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UIntSerializer implements KSerializer {

    public static final UIntSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        UIntSerializer uIntSerializer = new UIntSerializer();
        INSTANCE = uIntSerializer;
        // The descriptor is created once, in the static block, under the serial name kotlin.UInt.
        descriptor = kotlinx.serialization.internal.f.a("kotlin.UInt", BuiltinSerializersKt.serializer(SingletonInstance.INSTANCE));
    }

    private UIntSerializer() {
    }

    public int decodeRaw(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Decodes through the inline decoder for this descriptor, then wraps the int with
        // UnsignedInt.constructorImpl.
        return UnsignedInt.constructorImpl(decoder.decodeInline(getDescriptor()).decodeInt());
    }

    public void encodeRaw(Encoder encoder, int value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Writes the raw int through the inline encoder for the same descriptor, matching
        // decodeRaw.
        encoder.encodeInline(getDescriptor()).encodeInt(value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Boxes the decoded int so callers of the generic interface get an object.
        return UnsignedInt.boxImpl(decodeRaw(decoder));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // A value that is not an UnsignedInt throws ClassCastException here.
        encodeRaw(encoder, ((UnsignedInt) obj).unboxImpl());
    }
}
