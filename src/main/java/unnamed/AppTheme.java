/*
 * Gives Compose code the current color scheme and shapes through one shared instance with a
 * private constructor. Each getter passes a local key from AppColorSchemeKt or AppShapesKt to the
 * composer's c method, casts the result, and wraps the lookup in an optional trace event.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppTheme {
    public static final int DEFAULT_VALUE = 0;

    public static final AppTheme INSTANCE = new AppTheme();

    private AppTheme() {
    }

    public final AppColorScheme getColorScheme(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            // The int argument goes through unchanged as the trace event's second argument, and
            // the end call below is guarded by the same check, so start and end are issued under
            // the same condition.
            ComposerKt.traceEventStart(-875509320, i, -1, "com.example.media.uicomponents.theme.AppTheme.<get-colorScheme> (AppTheme.kt:45)");
        }
        // The cast throws ClassCastException if the value under this key is not an AppColorScheme.
        AppColorScheme colorScheme = (AppColorScheme) composer.c(AppColorSchemeKt.getLocalAppColorScheme());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return colorScheme;
    }

    public final AppShapes getShapes(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(311461962, i, -1, "com.example.media.uicomponents.theme.AppTheme.<get-shapes> (AppTheme.kt:50)");
        }
        AppShapes shapes = (AppShapes) composer.c(AppShapesKt.getLocalAppShapes());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return shapes;
    }
}
