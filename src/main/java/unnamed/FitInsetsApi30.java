/*
 * Wraps the fit-insets setters of WindowManager.LayoutParams, which exist from API 30, in a
 * separate class marked @DoNotInline, so callers can reach them behind a version check.
 */
package unnamed;

import android.view.WindowManager;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

final class FitInsetsApi30 {

    public static final FitInsetsApi30 INSTANCE = new FitInsetsApi30();

    private FitInsetsApi30() {
    }

    @DoNotInline
    public final void setFitInsetsSides(@NotNull WindowManager.LayoutParams params, int sides) {
        params.setFitInsetsSides(sides);
    }

    @DoNotInline
    public final void setFitInsetsTypes(@NotNull WindowManager.LayoutParams params, int types) {
        params.setFitInsetsTypes(types);
    }
}
