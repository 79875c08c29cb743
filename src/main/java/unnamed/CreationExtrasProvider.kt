/*
 * Supplies CreationExtras for view-model creation through one fallback chain: the explicit
 * producer, else the owner's default extras, else CreationExtras.Empty.
 */
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is resolved only when no producer was given, and an owner without
        // default-factory support yields Empty.
        return extrasProducer?.let { producer -> producer() } ?: run {
            val owner = FragmentViewModelDelegate.unwrap(ownerDelegate)
            (owner as? HasDefaultViewModelProviderFactory)?.getDefaultViewModelCreationExtras()
                ?: CreationExtras.Empty
        }
    }
}
