/*
 * Calls the supplied producer on each invocation and casts its result to ViewModelStoreOwner.
 */
package unnamed

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer<T>(val ownerProducer: () -> T) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
