/*
 * Returns the ViewModelStore of the owner unwrapped from the lazy delegate, unwrapping that owner
 * again on each call.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return FragmentViewModelDelegate.unwrap(ownerDelegate).getViewModelStore()
    }
}
