/*
 * Base RecyclerView adapter for index lists, declaring callbacks for item selection, removal with
 * undo, and list changes or clearing.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class IndexAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemListener {
        fun onItemSelected(item: ListItem)

        fun onItemRemoved(item: ListItem, undoAction: (View) -> Unit)
    }

    interface ListChangeListener {
        fun onListChanged()

        fun onListCleared()
    }
}
