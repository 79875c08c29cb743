package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** An opinion story under its kicker, with its image: the one-story tile. */
class OpinionWithKickerImageViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) : OneStoryTileViewHolder(itemView, lifecycleOwner)
