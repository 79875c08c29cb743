package unnamed

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * A story tile led by its image: the text story's headline and woff, with the story image above
 * them (hidden when the story has none).
 */
open class OneStoryTileViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) :
    DefaultStoryViewHolder(itemView, lifecycleOwner) {

    private val image: ImageView by lazy { itemView.findViewById(ViewIdConstants.story_image) }

    override fun bindModel(item: StackedNewsFeedItemModel, pageTitle: String) {
        super.bindModel(item, pageTitle)
        val url = (item.firstFeedItem.itemInfo as? ItemInfo.HomepageItemInfo)?.imageUrl
        image.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!url.isNullOrEmpty()) Glide.with(image).load(url).into(image)
    }
}
