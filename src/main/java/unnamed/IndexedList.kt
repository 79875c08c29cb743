/*
 * Abstract iterable view over an IndexedStore that checks emptiness and iterates through it.
 * PropertyDelegate reads the single fixed index it was built with from that same store.
 */
package unnamed

import kotlin.reflect.KClass

abstract class IndexedList : Iterable<Any?> {

    protected abstract val list: IndexedStore

    protected abstract val source: TypeIdRegistry

    fun isEmpty(): Boolean = list.size() == 0

    final override operator fun iterator(): Iterator<Any?> = list.iterator()

    abstract class PropertyDelegate(
        private val key: KClass<*>,
        private val index: Int
    ) {
        protected fun getValue(thisRef: IndexedList): Any? =
            thisRef.list[index]
    }
}
