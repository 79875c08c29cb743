/*
 * Returns the view model stored under a key, reusing it when it has the requested class and
 * otherwise creating one through the factory and storing it under that key. All of this runs under
 * one lock, so concurrent calls for the same key end with a single stored instance.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

internal class ViewModelResolver(
    private val store: ModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {

    private val lock = ViewModelStoreLock()

    fun <T : LifecycleModel> resolveViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelKeys.keyFor(modelClass)
    ): T {
        return synchronized(lock) {
            val cached = store.get(key)
            // isInstance is false for null, so a missing entry or one of another class is replaced
            // under the same key.
            if (modelClass.isInstance(cached)) {
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(cached!!)
                }
                @Suppress("UNCHECKED_CAST")
                cached as T
            } else {
                // Copies the default extras and adds the key, so the factory knows which key it is
                // creating for.
                val extras = MutableCreationExtras(defaultExtras).apply {
                    this[ViewModelProvider.VIEW_MODEL_KEY] = key
                }
                createViewModel(factory, modelClass, extras).also { store.put(key, it) }
            }
        }
    }
}
