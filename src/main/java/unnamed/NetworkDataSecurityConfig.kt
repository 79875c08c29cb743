/*
 * Holds an encryption flag and two encoded key strings, and converts them to and from any
 * kotlinx.serialization format through a hand-written serializer. Encoding runs serialize, then
 * encode, then writeSelf, which writes the three fields at element indices 0, 1 and 2. Decoding
 * reads the fields either in fixed order or by index lookup, records each one that arrives in a
 * bit mask, and throws if any is absent. The companion's serializer() hands out that serializer
 * object.
 */
@file:OptIn(InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

data class NetworkDataSecurityConfig(val isEncryptionEnabled: Boolean, val encryptionEncodedDebugKey: String, val encryptionEncodedReleaseKey: String)
{
    companion object
    {
        // Builds a config with encryption off and both key strings empty.
        fun defaultConfig()
                = NetworkDataSecurityConfig(false, "", "")

        fun serializer(): KSerializer<NetworkDataSecurityConfig>
                = NetworkDataSecurityConfigSerializer

        // The indices 0, 1 and 2 must match the element order in the descriptor, or formats would
        // store values under the wrong names.
        @JvmStatic
        fun writeSelf(self: NetworkDataSecurityConfig, output: CompositeEncoder, serialDesc: SerialDescriptor)
        {
            output.encodeBooleanElement(serialDesc, 0, self.isEncryptionEnabled)
            output.encodeStringElement(serialDesc, 1, self.encryptionEncodedDebugKey)
            output.encodeStringElement(serialDesc, 2, self.encryptionEncodedReleaseKey)
        }
    }

    object NetworkDataSecurityConfigSerializer: GeneratedSerializer<NetworkDataSecurityConfig>
    {
        /**
         * Element order here fixes the indices that writeSelf and deserialize use.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.moengage.core.config.NetworkDataSecurityConfig") {
            element<Boolean>("isEncryptionEnabled")
            element<String>("encryptionEncodedDebugKey")
            element<String>("encryptionEncodedReleaseKey")
        }

        /**
         * Listed in the same order as the descriptor elements.
         */
        override fun childSerializers(): Array<KSerializer<*>>
                = arrayOf(Boolean.serializer(), String.serializer(), String.serializer())

        override fun deserialize(decoder: Decoder): NetworkDataSecurityConfig
        {
            var encryptionEncodedDebugKey: String? = null
            var encryptionEncodedReleaseKey: String? = null

            var isEncryptionEnabled: Boolean = false
            // Bit n is set once element n has been decoded; for example, reading only indices 0
            // and 2 gives 0b101.
            var flags: Int = 0
            val output = decoder.beginStructure(descriptor)

            // When the decoder reports sequential decoding, all three elements are read in
            // descriptor order, so every bit is set at once.
            if(output.decodeSequentially())
            {
                flags = 0b111
                isEncryptionEnabled = output.decodeBooleanElement(descriptor, 0)
                encryptionEncodedDebugKey = output.decodeStringElement(descriptor, 1)
                encryptionEncodedReleaseKey = output.decodeStringElement(descriptor, 2)
            }
            else
            {
                flags = 0b000
                loop@while (true)
                {
                    // Returns the next present index or DECODE_DONE; a repeated index overwrites
                    // the earlier value and sets the same bit again.
                    val index = output.decodeElementIndex(descriptor)
                    when(index)
                    {
                        0 ->
                        {
                            isEncryptionEnabled = output.decodeBooleanElement(descriptor, 0)
                            flags = flags or 0b001
                        }
                        1 ->
                        {
                            encryptionEncodedDebugKey = output.decodeStringElement(descriptor, 1)
                            flags = flags or 0b010
                        }
                        2 ->
                        {
                            encryptionEncodedReleaseKey = output.decodeStringElement(descriptor, 2)
                            flags = flags or 0b100
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            output.endStructure(descriptor)
            // all three fields are required
            if ((flags and 0b111) != 0b111)
            {
                // With flags 0b101, bit 1 is clear, so encryptionEncodedDebugKey is reported as
                // missing.
                throwMissingFieldException(flags, 0b111, descriptor)
            }
            // Reaching this line means bits 1 and 2 are set, so both strings were assigned and the
            // non-null assertions hold.
            return NetworkDataSecurityConfig(isEncryptionEnabled, encryptionEncodedDebugKey!!, encryptionEncodedReleaseKey!!)
        }

        fun encode(encoder: Encoder, obj: NetworkDataSecurityConfig)
        {
            val output = encoder.beginStructure(descriptor)
            NetworkDataSecurityConfig.writeSelf(obj, output, descriptor)
            output.endStructure(descriptor)
        }

        /**
         * Delegates to encode, so both entry points write the same structure.
         */
        override fun serialize(encoder: Encoder, value: NetworkDataSecurityConfig) = encode(encoder, value)
    }

}
