/*
 * Generic ArrayList helpers that each wrap a single list operation. getLast and removeLast read
 * index size - 1, so on an empty list they get -1 and throw IndexOutOfBoundsException.
 */
package unnamed

fun <T>clearList(list: ArrayList<T>) = list.clear()

fun <T>identityList(list: ArrayList<T> = ArrayList()): ArrayList<T> = list

fun <T>sizeOf(list: ArrayList<T>): Int = list.size

fun <T>isEmptyList(list: ArrayList<T>): Boolean = list.isEmpty()

fun <T>isNotEmptyList(list: ArrayList<T>): Boolean = !isEmptyList(list)

fun <T>getLast(list: ArrayList<T>): T = list[sizeOf(list) - 1]

fun <T>getAt(list: ArrayList<T>, index: Int): T = list[index]

fun <T>removeLast(list: ArrayList<T>): T = list.removeAt(sizeOf(list) - 1)

fun <T>addItem(list: ArrayList<T>, item: T): Boolean = list.add(item)

/**
 * The reified T lets Array<T> be created at runtime, with each slot filled from the same list
 * index.
 */
inline fun <reified T>toObjectArray(list: ArrayList<T>): Array<T> =
    Array(list.size) { list[it] }
