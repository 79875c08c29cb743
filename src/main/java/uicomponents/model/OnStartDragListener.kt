/*
 * Callback interface that receives the RecyclerView.ViewHolder passed to onStartDrag.
 */
package uicomponents.model

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
    }
