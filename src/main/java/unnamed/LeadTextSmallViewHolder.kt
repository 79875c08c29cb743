package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** A small lead story in text only: the text story tile. */
class LeadTextSmallViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) : DefaultStoryViewHolder(itemView, lifecycleOwner)
