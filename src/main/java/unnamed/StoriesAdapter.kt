package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The stories of a stories widget's list. The widget (StoriesView) makes its items with
 * [createHolder] and binds them with [bindHolder], over the theme, item height and layout that it
 * sets here; the feed's stories tile shows the stories as posters of a given size, a tap handing
 * on the story's position.
 */
class StoriesAdapter(
    private val createHolder: (ViewGroup, Int) -> RecyclerView.ViewHolder,
    private val bindHolder: (RecyclerView.ViewHolder, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val stories = ArrayList<Story>()
    var widgetTheme: StyleResolver? = null
        private set
    var itemHeight: Int? = null
        private set
    var widgetLayout: WidgetLayout = WidgetLayout.DYNAMIC
        private set

    /** The ids that the viewer pages through, in the list's order. */
    val storyIds: LongArray
        get() = stories.map { it.data.id }.toLongArray()

    /** The stories that the viewer shows. */
    val viewerItems: List<Story>
        get() = stories

    constructor(stories: List<Story>, height: Int, width: Int, onClick: (Int) -> Unit) : this(
        { parent, _ -> PosterHolder(parent.context, height, width) },
        { holder, position -> (holder as PosterHolder).bind(stories[position], onClick) }
    ) {
        this.stories.addAll(stories)
    }

    private class PosterHolder(context: Context, height: Int, width: Int) :
        RecyclerView.ViewHolder(LinearLayout(context)) {
        private val poster = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        private val name = TextView(context).apply { maxLines = 2 }

        init {
            (itemView as LinearLayout).apply {
                orientation = LinearLayout.VERTICAL
                addView(poster, LinearLayout.LayoutParams(width, height))
                addView(name, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        fun bind(story: Story, onClick: (Int) -> Unit) {
            name.text = story.data.name
            itemView.contentDescription = story.data.name
            Glide.with(itemView.context).load(story.url).into(poster)
            itemView.setOnClickListener { onClick(bindingAdapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindHolder(holder, position)

    override fun getItemCount() = stories.size

    /** A page of stories: the first replaces the list, a later one is added to its end. */
    fun addStories(page: Int, loaded: List<Story>) {
        if (page == 1) stories.clear()
        stories.addAll(loaded)
        notifyDataSetChanged()
    }

    fun setTheme(theme: StyleResolver) {
        widgetTheme = theme
        notifyDataSetChanged()
    }

    fun setItemHeight(height: Int) {
        itemHeight = height
        notifyDataSetChanged()
    }

    fun setWidgetLayout(layout: WidgetLayout) {
        widgetLayout = layout
        notifyDataSetChanged()
    }

    /** A story seen in the viewer is drawn as seen. */
    fun updateSeen(seen: SeenEntity) = update(seen.storyId) { it.seen = true }

    /** A story presented to the reader loses its "new" badge. */
    fun updatePresentation(presentation: PresentationEntity) = update(presentation.storyId) { it.isNew = false }

    /** Binds the items again, so that their posters and videos start over (after a scroll or layout). */
    fun refreshPlayback(context: Context, position: Int?) {
        if (position == null) notifyItemRangeChanged(0, itemCount) else notifyItemChanged(position)
    }

    private fun update(storyId: Long, change: (Story) -> Unit) {
        val index = stories.indexOfFirst { it.data.id == storyId }
        if (index < 0) return
        change(stories[index])
        notifyItemChanged(index)
    }
}
