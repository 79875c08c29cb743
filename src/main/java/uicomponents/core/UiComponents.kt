/*
 * Holds one global UICConfig; reading uicConfig before initialise throws, so check isInitialised
 * first.
 */
package uicomponents.core

object UiComponents {

    lateinit var uicConfig: UICConfig

    fun initialise(config: UICConfig) {
        uicConfig = config
    }

    fun isInitialised() = ::uicConfig.isInitialized
}
