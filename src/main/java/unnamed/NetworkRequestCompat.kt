/*
 * Wraps an untyped value so it can be read back as a platform NetworkRequest, with equality, hash
 * code and text all delegating to that value.
 */
package unnamed

import android.net.NetworkRequest

class NetworkRequestCompat(private val wrapped: Any? = null) {
  val networkRequest: NetworkRequest?
    get() {
      // Unchecked cast: a null value yields null, but any non-null value that is not a
      // NetworkRequest throws ClassCastException here.
      return wrapped as NetworkRequest?
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is NetworkRequestCompat) return false

    val that = other as NetworkRequestCompat

    if (wrapped != that.wrapped) return false

    return true
  }

  override fun hashCode(): Int {
    return wrapped?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "NetworkRequestCompat(wrapped=$wrapped)"
  }

  companion object {
    val TAG: String = Logger.tagWithPrefix("NetworkRequestCompat")
  }
}
