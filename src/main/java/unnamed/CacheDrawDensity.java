/*
 * Holds the parameters for building a draw cache and answers density, font scale, layout direction
 * and size from whichever params were set last, starting from an empty placeholder. buildDrawCache
 * wraps a build callback in a DrawCacheResult and keeps it as the current cache. setDrawCache can
 * replace that cache and getDrawCache returns it. The content scope and draw callback are stored
 * through their own setters alongside.
 */
package unnamed;

import androidx.compose.ui.draw.BuildDrawCacheParams;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CacheDrawDensity implements Density {
    /**
     * Non-null from the start, so the getters can be called before setCacheParams.
     */
    private BuildDrawCacheParams cacheParams = EmptyDrawCacheParams.INSTANCE;
    private DrawCacheResult drawCache;
    private ContentDrawScope contentDrawScope;
    private Function0 drawCallback;

    @Override // androidx.compose.ui.unit.Density
    public float getDensity() {
        return this.cacheParams.getDensity().getDensity();
    }

    @Override // androidx.compose.ui.unit.Density
    public float getFontScale() {
        return this.cacheParams.getDensity().getFontScale();
    }

    public final LayoutDirectionValue getLayoutDirection() {
        return this.cacheParams.getLayoutDirection();
    }

    public final long getCacheSize() {
        return this.cacheParams.getSize();
    }

    public final DrawCacheResult getDrawCache() {
        return this.drawCache;
    }

    public final void setCacheParams(BuildDrawCacheParams params) {
        this.cacheParams = params;
    }

    public final void setContentDrawScope(ContentDrawScope scope) {
        this.contentDrawScope = scope;
    }

    public final DrawCacheResult buildDrawCache(Function1 onBuildCache) {
        DrawCacheResult drawResult = new DrawCacheResult(onBuildCache);
        this.drawCache = drawResult;
        return drawResult;
    }

    public final void setDrawCache(DrawCacheResult drawResult) {
        this.drawCache = drawResult;
    }

    public final void setDrawCallback(Function0 function0) {
        this.drawCallback = function0;
    }
}
