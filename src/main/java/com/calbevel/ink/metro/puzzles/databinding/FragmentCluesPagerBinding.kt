/*
 * Wraps the clue-pager layout, whose root view is itself the CluesView, so one view serves as both
 * the root and the clues field. inflate inflates the layout detached, adds it to the parent only
 * on request, and hands it to bind, which casts the root.
 */
package com.calbevel.ink.metro.puzzles.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.R
import com.calbevel.ink.metro.puzzles.crosswords.ui.CluesView

/** Binds fragment_clues_pager, the clue pager panel. */
class FragmentCluesPagerBinding private constructor(
    private val rootView: View,
    val clues: CluesView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCluesPagerBinding {
            // Inflating with attach false returns the layout's own root rather than the parent,
            // which the cast in bind needs.
            val root = inflater.inflate(R.layout.fragment_clues_pager, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException if the view passed in is not a CluesView.
         */
        @JvmStatic
        fun bind(root: View): FragmentCluesPagerBinding = FragmentCluesPagerBinding(
                root,
                root as CluesView
            )
    }
}
