/*
 * Bundles an optional source and target with two switches; getDefault returns one shared all-null,
 * all-false instance.
 */
package unnamed

class Options2(
    val source: SourceInfo?,
    val target: AccessMode?,
    val isEnabled: Boolean,
    val isForced: Boolean = false
) {

    companion object {
        private val DEFAULT: Options2 = Options2(null, null, false)
        fun getDefault(): Options2 = DEFAULT
    }
}
