package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** A columnist's story, in text: the text story tile. */
class ColumnStoryViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) : DefaultStoryViewHolder(itemView, lifecycleOwner) {
    companion object
}
