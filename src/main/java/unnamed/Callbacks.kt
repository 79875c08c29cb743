/*
 * Holds an optional close handler, null by default, taking a nullable CoreDataClass.
 */
package unnamed

data class Callbacks(
    val onClose: ((CoreDataClass?) -> Unit)? = null,
)
