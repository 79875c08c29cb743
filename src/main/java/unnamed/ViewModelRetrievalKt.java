/*
 * Gets a ViewModel of the requested class from the owner's ViewModelStore, creating it on the
 * first request. The factory is the caller's when one is given, otherwise the owner's default
 * factory if it has one, otherwise whatever ViewModelProvider picks for the owner.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

abstract class ViewModelRetrievalKt {
    public static final <VM extends ViewModel> VM getViewModel(ViewModelStoreOwner $this$getViewModel, KClass<VM> vmClass, String key, ViewModelProvider.Factory factory, CreationExtras defaultExtras) {
        ViewModelProvider provider;
        if (factory != null) {
            provider = ViewModelProvider.Companion.create($this$getViewModel.getViewModelStore(), factory, defaultExtras);
        } else if ($this$getViewModel instanceof HasDefaultViewModelProviderFactory) {
            provider = ViewModelProvider.Companion.create($this$getViewModel.getViewModelStore(), ((HasDefaultViewModelProviderFactory) $this$getViewModel).getDefaultViewModelProviderFactory(), defaultExtras);
        } else {
            provider = ViewModelProvider.Companion.create($this$getViewModel);
        }
        // With a key, instances are stored under that key, so several ViewModels of the same class
        // can live side by side. Without a key, the provider uses its own key derived from the
        // class.
        return key != null ? (VM) provider.get(key, vmClass) : (VM) provider.get(vmClass);
    }
}
