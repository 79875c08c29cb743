package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

/** The pairs whose value is set, as a bundle; null when no value is set. */
fun buildBundle(vararg pairs: Pair<String, Any?>): Bundle? =
    pairs.filter { it.second != null }
        .takeIf { it.isNotEmpty() }
        ?.let { bundleOf(*it.toTypedArray()) }
