package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds the app's fragments that take their dependencies in their constructor (the home feed,
 * for one): each such fragment is bound into the map by its class (@IntoMap @ClassKey) in a Hilt
 * module; any other fragment is created through its no-argument constructor.
 */
class AppFragmentFactory @Inject constructor(
    private val creators: Map<Class<*>, @JvmSuppressWildcards Provider<Fragment>>
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        creators[loadFragmentClass(classLoader, className)]?.get()
            ?: super.instantiate(classLoader, className)
}
