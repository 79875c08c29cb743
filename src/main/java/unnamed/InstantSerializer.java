/*
 * kotlinx.serialization serializer that writes kotlinx.datetime.b values as text and reads them
 * back. Its descriptor declares a primitive string kind, so formats treat each value like a plain
 * string. serialize writes value.toString() through the encoder's u call. deserialize passes the
 * string obtained from the decoder's q call to the companion's g function. The Object overload
 * casts and delegates, so a value of another type raises ClassCastException.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class InstantSerializer implements KSerializer {
    public static final InstantSerializer INSTANCE = new InstantSerializer();
    private static final SerialDescriptor descriptor = SerialDescriptors.primitiveDescriptor("kotlinx.datetime.Instant",
            PrimitiveKinds.StringKind.INSTANCE);

    private InstantSerializer() {
    }

    @Override
    public kotlinx.datetime.b deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.datetime.b.a_2 companion = kotlinx.datetime.b.Companion;
        String text = decoder.q();
        return kotlinx.datetime.b.a_2.g(companion, text, null, 2, null);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(Encoder encoder, kotlinx.datetime.b value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.u(value.toString());
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        serialize(encoder, (kotlinx.datetime.b) value);
    }
}
