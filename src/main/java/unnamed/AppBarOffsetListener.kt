/*
 * Gives the fragment's expanded header a bottom margin only while the app bar is fully collapsed.
 * The shared AtomicReference keeps the last offset seen, so repeated callbacks with the same
 * offset skip the layout update.
 */
package unnamed

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs

class AppBarOffsetListener(
    private val offset: AtomicReference<Int?>,
    private val moreFragment: MoreFragment,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        i: Int,
    ) {
        val lastOffset = offset.get()
        // A null reference means no offset has been seen yet, so the first callback always applies
        // a margin.
        if (lastOffset == null || i != lastOffset) {
            offset.set(i)
            val totalScrollRange = appBarLayout.totalScrollRange
            val absOffset = abs(i)
            // With a scroll range of 300, offset -300 gives 300 and the default margin; offset
            // -120 gives 0.
            val newBottomMargin =
                if (absOffset == totalScrollRange) {
                    moreFragment.resources.getDimensionPixelSize(DimenIds.default_margin)
                } else {
                    0
                }
            val binding = moreFragment.bindingOf
            if (binding != null) {
                binding.expandedHeader?.let { header ->
                    val layoutParams = header.layoutParams as CollapsingToolbarLayout.LayoutParams
                    layoutParams.bottomMargin = newBottomMargin
                    header.layoutParams = layoutParams
                }
            }
        }
    }
}
