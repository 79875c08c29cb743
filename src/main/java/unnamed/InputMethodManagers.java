/*
 * Gives out a ComposeInputMethodManager for a view through a static factory. The default factory
 * picks the API 34 implementation on SDK 34 and above, and the default one below that.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager;

import kotlin.jvm.functions.Function1;

/**
 * Helper functions for obtaining {@link ComposeInputMethodManager} instances.
 */
public abstract class InputMethodManagers {

    // Factory used to create the manager for a view.
    private static Function1<View, ComposeInputMethodManager> factory = view -> createInputMethodManager(view);

    public static final ComposeInputMethodManager obtainInputMethodManager(View view) {
        // factory is invoked on every call, so the default factory builds a new manager each time.
        return (ComposeInputMethodManager) factory.invoke(view);
    }

    private static final ComposeInputMethodManager createInputMethodManager(View view) {
        if (Build.VERSION.SDK_INT >= 34) {
            return new Api34ComposeInputMethodManager(view);
        }
        return new DefaultComposeInputMethodManager(view);
    }
}
