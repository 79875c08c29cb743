package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * An ad that the app hands to a stories widget (StoriesView.setCustomAds); the widget passes them on to the
 * story viewer in its bundle.
 */
@Parcelize
class CustomAd : Parcelable {
    /** The ad as a page of the story viewer: a story marked as an ad. */
    fun toStoryItem(): Story = Story(AdItem.parse(JSONObject().put("published", true).put("storyType", AdType.AD.name)))
}

/**
 * The ads that a widget's data provider gives; the widget passes them on to the story viewer.
 */
class AdsResponse(val ads: List<CustomAd>?)
