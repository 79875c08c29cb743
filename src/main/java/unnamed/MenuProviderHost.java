/*
 * Keeps an ordered list of MenuProvider objects and forwards menu create, prepare, item-selected
 * and close calls to them in insertion order. The invalidate callback runs whenever the list is
 * changed through addProvider or removeProvider, or when a provider is hidden. A provider may be
 * tied to a LifecycleOwner through a LifecycleBinding held in bindings. Its observer removes the
 * provider on ON_DESTROY, and in the state-based form it also adds and hides the provider on
 * events derived from the given state. Because the list is copy-on-write, a provider removed
 * during a dispatch loop does not break that loop's iteration.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuProviderHost {

    private final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();
    private final Runnable invalidateCallback;
    /**
     * Holds at most one LifecycleBinding per provider, because each new binding is created only
     * after removeProviderInternal has detached any earlier one.
     */
    private final Map bindings = new HashMap();

    public MenuProviderHost(Runnable invalidateCallback) {
        this.invalidateCallback = invalidateCallback;
    }

    public void addProvider(MenuProvider provider) {
        providers.add(provider);
        invalidateCallback.run();
    }

    /**
     * The provider is added at once; the binding only takes care of removal when the owner is
     * destroyed.
     */
    public void addProviderWithOwner(MenuProvider provider, LifecycleOwner owner) {
        addProvider(provider);
        androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
        removeProviderInternal(provider);
        LifecycleEventObserver observer = (source, event) -> {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                removeProvider(provider);
            }
        };
        bindings.put(provider, new LifecycleBinding(lifecycle, observer));
    }

    /**
     * Unlike addProviderWithOwner, this form does not add the provider now; it appears only when
     * the observer sees the event derived from state.
     */
    public void addProviderWithState(
            MenuProvider provider, LifecycleOwner owner, androidx.lifecycle.Lifecycle.State state) {
        androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
        removeProviderInternal(provider);
        LifecycleEventObserver observer = (source, event) -> {
            if (event == androidx.lifecycle.Lifecycle.Event.e(state)) {
                addProvider(provider);
                return;
            }
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                removeProvider(provider);
                return;
            }
            if (event == androidx.lifecycle.Lifecycle.Event.c(state)) {
                // Hides the provider without dropping its lifecycle binding.
                providers.remove(provider);
                invalidateCallback.run();
            }
        };
        bindings.put(provider, new LifecycleBinding(lifecycle, observer));
    }

    private void removeProviderInternal(MenuProvider provider) {
        // Safe to call for a provider with no binding: the remove returns null and nothing is
        // detached.
        LifecycleBinding binding = (LifecycleBinding) bindings.remove(provider);
        if (binding != null) {
            binding.detach();
        }
    }

    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        for (Iterator iterator = providers.iterator(); iterator.hasNext();) {
            ((MenuProvider) iterator.next()).onCreateMenu(menu, inflater);
        }
    }

    public void onPrepareMenu(Menu menu) {
        for (Iterator iterator = providers.iterator(); iterator.hasNext();) {
            ((MenuProvider) iterator.next()).b(menu);
        }
    }

    /**
     * Dispatch stops at the first provider that returns true, so providers later in the list never
     * see that item.
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        for (Iterator iterator = providers.iterator(); iterator.hasNext();) {
            MenuProvider provider = (MenuProvider) iterator.next();
            if (provider.onMenuItemSelected(menuItem))
                return true;
        }

        return false;
    }

    public void onMenuClosed(Menu menu) {
        for (Iterator iterator = providers.iterator(); iterator.hasNext();) {
            ((MenuProvider) iterator.next()).c(menu);
        }
    }

    /**
     * Removes the provider from the list and drops its binding, and runs the callback even when
     * the provider was not present.
     */
    public void removeProvider(MenuProvider provider) {
        providers.remove(provider);
        removeProviderInternal(provider);
        invalidateCallback.run();
    }

    /**
     * Pairs a lifecycle with the observer registered on it. The constructor passes the observer to
     * lifecycle.a, and detach passes the same observer to lifecycle.d and then drops the
     * reference.
     */
    private static class LifecycleBinding {

        private LifecycleEventObserver observer;
        final androidx.lifecycle.Lifecycle lifecycle;

        LifecycleBinding(androidx.lifecycle.Lifecycle lifecycle, LifecycleEventObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            lifecycle.a(this.observer);
        }

        void detach() {
            lifecycle.d(observer);
            observer = null;
        }
    }


}
