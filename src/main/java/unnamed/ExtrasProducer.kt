/*
 * Supplies ViewModel creation extras. A non-null result from the optional producer wins; otherwise
 * it uses the owner's default extras, or empty extras when the owner has no default factory.
 */
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer<T>(
    private val extrasProducer: (() -> T)?,
    private val ownerDelegate: Lazy<T>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producerResult: CreationExtras? = extrasProducer?.invoke() as CreationExtras?
        if (producerResult != null) {
            return producerResult
        }

        // Reading value resolves the lazy owner here, and the cast throws if the owner is no
        // ViewModelStoreOwner.
        val owner: ViewModelStoreOwner = ownerDelegate.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
