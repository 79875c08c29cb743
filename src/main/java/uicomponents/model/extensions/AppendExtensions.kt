package uicomponents.model.extensions

import android.net.Uri

private const val URL_MOBILE_FLAG = "isMobileApp"

/**
 * The flag is added as a bare key with no value, e.g. "a.com/p?x=1" becomes
 * "a.com/p?x=1&isMobileApp".
 */
fun String.appendIsMobileAppFlag(): String {
    return when {
        this.contains("#") -> {
            // if the url contains a fragment, the isMobileApp query parameter will be placed before the fragment
            val originalUrlParts = split("#", limit = 2)
            // Only the part before the fragment is checked for "?", so a "?" inside the fragment
            // does not turn the separator into "&".
            val separator = if (originalUrlParts[0].contains("?")) "&" else "?"
            "${originalUrlParts[0]}$separator$URL_MOBILE_FLAG#${originalUrlParts[1]}"
        }
        this.contains("?") -> {
            "$this&$URL_MOBILE_FLAG"
        }
        else -> {
            "$this?$URL_MOBILE_FLAG"
        }
    }
}

fun String.appendParameter(key: String, value: String): String {
    // Unlike appendIsMobileAppFlag, this goes through Uri, which encodes the key and value.
    return Uri.parse(this).buildUpon().appendQueryParameter(key, value).build().toString()
}
