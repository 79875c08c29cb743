package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents configuration for storage related operations
 * */
@Serializable
@SerialName("com.moengage.core.config.StorageSecurityConfig")
data class StorageConfig(
    val storageEncryptionConfig: StorageEncryptionConfig,
) {
    override fun toString(): String = "StorageSecurityConfig(storageEncryptionConfig=$storageEncryptionConfig)"

    /**
     * Factory to create an instance of [StorageConfig] with default values.
     * */
    companion object {
        /**
         * Encryption settings come from StorageEncryptionConfig.createDefault().
         */
        fun createDefault() = StorageConfig(StorageEncryptionConfig.createDefault())
    }
}
