package com.calbevel.ink.metro.puzzles.common.model

import unnamed.join

/**
 * Stores [values] as a matrix.
 * [sentinel] is an implicit value that one might expect to find at a particular coordinate.
 */
open class Matrix<T>(val values: Array<Array<T>>, val sentinel: T? = null) : Iterable<T> {

  companion object {
    fun <T> from(values: Array<Array<T>>, sentinel: T? = null) = Matrix(values, sentinel)

    fun from(values: Array<CharArray>, sentinel: Char? = null): Matrix<Char> {
      val arrays: Array<Array<Char>> = values.map { charArray ->
        charArray.map { it }.toTypedArray()
      }.toTypedArray()
      return Matrix(arrays, sentinel)
    }

    inline fun <reified T> from(values: List<List<T>>, sentinel: T? = null): Matrix<T> {
      val arrays: Array<Array<T>> = values.map { list ->
        list.map { it }.toTypedArray()
      }.toTypedArray()
      return Matrix(arrays, sentinel)
    }
  }
  val width: Int
  val height: Int
  val size: Int

  init {
    // Width is taken from the first row only, so rows are assumed equal length; an empty array
    // gives width 0 and size 0.
    width = if (values.isEmpty()) 0 else values[0].size
    height = values.size
    size = width * height
  }

  // Returns an empty list when (x, y) holds the sentinel.
  fun column(x: Int, y: Int): List<T> {
    if (isSentinelAt(x, y)) {
      return emptyList()
    }
    val list = mutableListOf<T>()
    list.add(this.get(x, y))

    // Start at (x, y - 1) and add to start
    var y2 = y - 1
    while (y2 > -1 && !isSentinelAt(x, y2)) {
      list.add(0, this.get(x, y2))
      y2--
    }

    // start at `y + 1` and add to end
    y2 = y + 1
    while (y2 < height && !isSentinelAt(x, y2)) {
      list.add(this.get(x, y2++))
    }

    return list
  }

  /**
   * Indexes as values[y][x], so x is the column and y the row.
   */
  operator fun get(x: Int, y: Int): T {
    return values[y][x]
  }

  operator fun set(x: Int, y: Int, value: T) {
    values[y][x] = value
  }

  override fun iterator(): Iterator<T> = RowMajorIterator(values)

  // Returns an empty list when (x, y) holds the sentinel.
  fun row(x: Int, y: Int): List<T> {
    if (isSentinelAt(x, y)) {
      return emptyList()
    }
    val list = mutableListOf<T>()
    list.add(this.get(x, y))

    // Start at (x - 1, y) and add to start
    var x2 = x - 1
    while (x2 > -1 && !isSentinelAt(x2, y)) {
      list.add(0, this.get(x2, y))
      x2--
    }

    // start at `x + 1` and add to end
    x2 = x + 1
    while (x2 < width && !isSentinelAt(x2, y)) {
      list.add(this.get(x2++, y))
    }

    return list
  }

  /**
   * Each element's string form must be exactly one character, otherwise single() throws.
   */
  fun toChar(): Matrix<Char> {
    val charValues: Array<Array<Char>> =
      values.asSequence().map { row ->
        row.asSequence().map { it.toString().single() }.toList().toTypedArray()
      }.toList().toTypedArray()

    return Matrix(charValues, sentinel?.toString()?.single())
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // Equality compares cell contents only; the sentinel is ignored.
    val matrix = other as? Matrix<*> ?: return false
    return values.contentDeepEquals(matrix.values)
  }

  override fun hashCode(): Int = values.contentDeepHashCode()

  override fun toString(): String {
    val builder = StringBuilder()
    values.forEach {
      builder.append(it.toList().join())
      builder.append("\n")
    }
    return builder.toString()
  }

  /**
   * A MatrixElement decides for itself whether it is a sentinel; any other value is compared with
   * [sentinel].
   */
  private fun isSentinelAt(x: Int, y: Int): Boolean {
    return when (val element = this[x, y]) {
      is MatrixElement -> element.isSentinel()
      else -> element == sentinel
    }
  }
}
