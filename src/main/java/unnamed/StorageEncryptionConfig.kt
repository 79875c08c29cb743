/*
 * Serializable on/off flag for storage encryption, kept under a fixed serial name independent of
 * the class name; createDefault gives encryption off.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageEncryptionConfig")
data class StorageEncryptionConfig(
    val isEncryptionEnabled: Boolean
) {
    companion object {
        fun createDefault(): StorageEncryptionConfig {
            return StorageEncryptionConfig(
                isEncryptionEnabled = false
            )
        }
    }
}
