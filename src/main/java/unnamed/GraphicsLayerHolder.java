/*
 * Creates one graphics layer object at construction and returns that same instance from every
 * getter call.
 */
package unnamed;

public final class GraphicsLayerHolder {

    private final androidx.compose.ui.graphics.b graphicsLayer;

    public GraphicsLayerHolder() {
        this.graphicsLayer = new androidx.compose.ui.graphics.b();
    }

    public final androidx.compose.ui.graphics.b getGraphicsLayer() {
        return this.graphicsLayer;
    }
}
