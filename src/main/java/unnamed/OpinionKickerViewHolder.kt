package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** An opinion story under its kicker, without image: the text story tile. */
class OpinionKickerViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) : DefaultStoryViewHolder(itemView, lifecycleOwner)
