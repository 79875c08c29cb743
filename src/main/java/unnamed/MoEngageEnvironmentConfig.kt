/*
 * Serializable config holding a single Environment value, whose companion's defaultConfig builds
 * an instance set to Environment.DEFAULT.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.MoEngageEnvironmentConfig")
internal data class MoEngageEnvironmentConfig(
    val environment: Environment
) {
    companion object {
        fun defaultConfig() = MoEngageEnvironmentConfig(Environment.DEFAULT)
    }
}
