/*
 * Carries a logger, a scope, a class, and an optional qualifier and parameters, along with a text
 * label built from them.
 */
package unnamed

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

class InstanceContext(
    val logger: Logger,
    val scope: KoinScope,
    val clazz: KClass<*>,
    val qualifier: Qualifier? = null,
    val parameters: ParametersDefinition? = null
) {

    /**
     * Built once at construction, so a null qualifier appears as q:'null'.
     */
    val description: String = "t:'${clazz.getFullName()}' - q:'$qualifier'"
}
