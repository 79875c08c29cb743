/*
 * Returns the view model store of the lazily resolved owner. The Lazy is resolved on first call,
 * and the cast throws if the value is no ViewModelStoreOwner.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer<T>(
    private val ownerDelegate: Lazy<T>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner: ViewModelStoreOwner = ownerDelegate.value as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
