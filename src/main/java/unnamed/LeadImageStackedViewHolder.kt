package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** The lead story of a stack, its image above the headline and woff: the one-story tile. */
class LeadImageStackedViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) : OneStoryTileViewHolder(itemView, lifecycleOwner)
