/*
 * Serializable module name, version and nested flag stored under a fixed serial name; the
 * two-argument constructor sets the flag to false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.ModuleInfo")
data class ModuleInfo(
    val name: String,
    val version: String,
    val isNestedModule: Boolean,
) {
    constructor(name: String, version: String) : this(name, version, false)

    companion object
}
