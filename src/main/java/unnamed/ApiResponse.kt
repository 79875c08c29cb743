/*
 * Empty sealed serializable base type, serialized under the fixed name given in SerialName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.rest.NetworkResponse")
sealed class ApiResponse
