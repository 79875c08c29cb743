/*
 * Forwards the View to NavigationLookup.findNavController and returns that result unchanged.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;

public abstract class NavControllers {

    public static final NavController findNavController(View view) {
        return NavigationLookup.findNavController(view);
    }
}
