/*
 * Wraps a saved navigation back-stack entry, built either from a saved Bundle or from a live
 * entry, and exposes its args, destination id, route and saved state. restore turns it back into a
 * back-stack entry after giving the args the class loader of the navigation context's Android
 * context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavDestination;

public final class SavedNavEntry {
    private final SavedNavEntryImpl state;

    public SavedNavEntry(Bundle state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Sets this class's loader on the incoming bundle so that values inside it can be
        // unmarshalled when they are read.
        state.setClassLoader(SavedNavEntry.class.getClassLoader());
        this.state = new SavedNavEntryImpl(state);
    }

    public SavedNavEntry(BackStackEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        this.state = new SavedNavEntryImpl(entry, entry.getDestination().getId());
    }

    public final Bundle getArgs() {
        return state.getArgs();
    }

    public final int getDestinationId() {
        return state.getDestinationId();
    }

    public final String getRoute() {
        return state.getRoute();
    }

    public final BackStackEntry restore(NavigationContext context, NavDestination destination, Lifecycle.State hostLifecycleState, ViewModelStoreSource viewModelStoreProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(hostLifecycleState, "hostLifecycleState");
        Bundle args = getArgs();
        // Missing args stay null instead of getting a class loader.
        Bundle bundle = args != null ? attachClassLoader(args, context) : null;
        return this.state.restore(context, destination, bundle, hostLifecycleState, viewModelStoreProvider);
    }

    public final Bundle attachClassLoader(Bundle args, NavigationContext context) {
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(context, "context");
        Context androidContext = context.getContext();
        // Without an Android context the class loader is set to null; the same bundle is changed
        // in place and returned.
        args.setClassLoader(androidContext != null ? androidContext.getClassLoader() : null);
        return args;
    }

    public final Bundle getSavedState() {
        return this.state.getSavedState();
    }
}
