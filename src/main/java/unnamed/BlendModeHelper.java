/*
 * Singleton that sets a Paint's blend mode by converting a Compose blend-mode int to the platform
 * value.
 */
package unnamed;

import android.graphics.Paint;

public final class BlendModeHelper {
    public static final BlendModeHelper INSTANCE = new BlendModeHelper();

    private BlendModeHelper() {
    }

    public final void applyBlendMode(Paint paint, int blendMode) {
        paint.setBlendMode(androidx.compose.ui.graphics.AndroidBlendMode_androidKt.toAndroidBlendMode(blendMode));
    }
}
