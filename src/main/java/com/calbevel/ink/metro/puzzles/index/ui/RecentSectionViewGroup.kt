/*
 * Frame layout that inflates the recent-section layout as its own child. showContent makes its
 * header, list and footer visible; nothing here hides them again.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.RecentSectionBinding
import unnamed.visible

class RecentSectionViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = RecentSectionBinding.inflate(LayoutInflater.from(context), this, true)

    fun showContent() {
        binding.headerBinding.root.visible()
        binding.recentList.visible()
        binding.footerBinding.root.visible()
    }
}
