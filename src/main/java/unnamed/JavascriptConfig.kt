/*
 * Holds whether JavaScript is enabled; the factory's create always returns an enabled config.
 */
package unnamed

class JavascriptConfig(
    val enabled: Boolean
) {

    override fun toString(): String {
        return "JavascriptConfig(isJavascriptEnabled=${enabled})"
    }

    companion object Factory {
        fun create(): JavascriptConfig {
            return JavascriptConfig(enabled = true)
        }
    }
}
