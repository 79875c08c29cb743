/*
 * Frame layout for today's section that switches between loading, list and error states. Each show
 * method makes one of the progress bar, recycler view or error view visible and hides the other
 * two. The error view's retry button forwards to the optional listener.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.TodaySectionBinding
import unnamed.gone
import unnamed.visible

class TodaySectionViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var listener: Listener? = null

    val binding = TodaySectionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.errorBinding.retryButton.setOnClickListener {
            // With no listener set, a retry tap does nothing.
            listener?.onRetry()
        }
    }

    /**
     * Also used by showError, which passes the throwable's message, or its string form when the
     * message is null.
     */
    fun showMessage(text: String) {
        binding.todaySectionProgressBar.gone()
        binding.todaySectionRecyclerView.gone()
        binding.errorBinding.root.visible()
        binding.errorBinding.messageView.text = text
    }

    /**
     * A throwable with a null message shows its string form instead.
     */
    fun showError(throwable: Throwable) {
        showMessage(throwable.message ?: throwable.toString())
    }

    fun showLoading() {
        binding.todaySectionRecyclerView.gone()
        binding.errorBinding.root.gone()
        binding.todaySectionProgressBar.visible()
    }

    fun showList() {
        binding.todaySectionProgressBar.gone()
        binding.errorBinding.root.gone()
        binding.todaySectionRecyclerView.visible()
    }

    interface Listener {
        fun onRetry()
    }
}
