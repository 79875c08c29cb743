package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** A stacked story led by its image, with its woff: the one-story tile. */
class StackedImageLeadWithWoffViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) : OneStoryTileViewHolder(itemView, lifecycleOwner)
