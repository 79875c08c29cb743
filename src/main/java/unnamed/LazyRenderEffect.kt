package unnamed

import android.graphics.RenderEffect

/**
 * Base class that creates its [RenderEffect] on first access and reuses it afterwards.
 */
internal sealed class LazyRenderEffect {
    /**
     * Not synchronized; if two threads call getRenderEffect at the same time, both may create an
     * effect.
     */
    private var renderEffect: RenderEffect? = null

    fun getRenderEffect(): RenderEffect {
        // The first call creates and caches the effect, and later calls return the same instance.
        return renderEffect ?: createRenderEffect().also { renderEffect = it }
    }

    /**
     * Creates an instance of [RenderEffect]. This method is invoked once when [getRenderEffect]
     * is first called.
     */
    protected abstract fun createRenderEffect(): RenderEffect
}
