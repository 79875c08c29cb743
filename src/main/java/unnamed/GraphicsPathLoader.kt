package unnamed

/**
 * Loads the native graphics path library when the class is first initialized.
 */
abstract class GraphicsPathLoader {
    /**
     * Loading runs once per class loader, before the first instance is built.
     */
    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
