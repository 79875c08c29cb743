/*
 * Closed set of registries that add serializers to a kotlinx.serialization module collector and
 * look up polymorphic and contextual serializers by class.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

sealed class SerializerRegistry {

    abstract fun registerSerializers(collector: SerializersModuleCollector)

    /**
     * Both polymorphic lookups may return null, and the deserializer lookup also accepts a null
     * class name.
     */
    abstract fun getPolymorphicSerializer(kClass: KClass<*>, value: Any): SerializationStrategy<*>?

    abstract fun getPolymorphicDeserializer(
        kClass: KClass<*>,
        serializedClassName: String?
    ): DeserializationStrategy<*>?

    abstract fun getContextual(kClass: KClass<*>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<*>?
}
