/*
 * Inflates the numpad layout and exposes its digit-key layout and clear key, which
 * SudokuInputFragment wires to its own listeners.
 */
package com.calbevel.ink.metro.puzzles.sudoku.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.crosswords.ui.KeyInputLayout
import com.calbevel.ink.metro.puzzles.sudoku.R
import com.calbevel.ink.metro.puzzles.sudoku.ui.ClearKey

/** Binds layout_numpad: the digit keys and the clear key. */
class NumpadBinding private constructor(
    private val root: View,
    val keyInput: KeyInputLayout,
    val clearKey: ClearKey
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NumpadBinding {
            val root = inflater.inflate(R.layout.layout_numpad, parent, false)
            if (attachToParent) parent?.addView(root)
            // Both views are looked up under the inflated root, so layout_numpad must hold them
            // under the ids keyInput and clearKey.
            return NumpadBinding(root, root.findViewById(R.id.keyInput), root.findViewById(R.id.clearKey))
        }
    }
}
