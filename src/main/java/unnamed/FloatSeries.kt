/*
 * Declares a closed hierarchy of indexed, clearable float sequences that can copy themselves.
 */
package unnamed

sealed class FloatSeries {
    abstract fun valueAt(index: Int): Float
    abstract fun size(): Int
    abstract fun copy(): FloatSeries
    abstract fun clear()
    abstract fun setValueAt(index: Int, newValue: Float)
}
