package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An ad that the app hands to a stories widget (StoriesView.setCustomAds); the widget passes them on to the
 * story viewer in its bundle.
 */
@Parcelize
class CustomAd : Parcelable

/**
 * The ads that a widget's data provider gives; the widget passes them on to the story viewer.
 */
class AdsResponse(val ads: List<CustomAd>?)
