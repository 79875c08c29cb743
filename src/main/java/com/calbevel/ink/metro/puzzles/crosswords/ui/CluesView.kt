/*
 * A layout that hosts a clue pager with previous and next buttons. Each button press moves the
 * pager one step and then reports the clue on the current page to the listener. Setting adapter
 * forwards it to the pager. Both adapter and listener must be set before a button is pressed,
 * otherwise checkNotNull throws IllegalStateException.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import unnamed.CluesBinding
import unnamed.CluesPagerAdapter

class CluesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Attaches the inflated layout to this view, so the children exist from construction onward.
     */
    private val binding = CluesBinding.inflate(LayoutInflater.from(context), this, true)

    var adapter: CluesPagerAdapter? = null
        set(value) {
            field = value
            binding.cluesPager.adapter = value
        }

    var listener: Listener? = null

    init {
        binding.previousButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
    }

    interface Listener {
        fun onClueSelected(clue: Crossword.Clue)
    }

    /**
     * Changes the page directly without notifying the listener.
     */
    fun selectPage(index: Int) {
        binding.cluesPager.currentItem = index
    }

    private fun notifyClueSelected() {
        val position = binding.cluesPager.currentItem
        val currentAdapter = checkNotNull(adapter)
        val currentListener = checkNotNull(listener)
        currentListener.onClueSelected(currentAdapter.getClueAt(position))
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.previousButton.id -> binding.cluesPager.movePrevious()
            binding.nextButton.id -> binding.cluesPager.moveNext()
        }
        // Runs after every click, even when neither branch matched the view id.
        notifyClueSelected()
    }
}
