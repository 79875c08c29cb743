// Stand-in for the custom native ad loader of the home feed's sponsored tile (ad services are not
// rebuilt here): the stand-in's ads have no ad unit, so a load hands on no ads and the tile collapses.
package unnamed

import android.content.Context
import uicomponents.model.ads.CustomNativeFeedAd

class AdLoader(context: Context, private val onLoaded: (List<CustomNativeFeedAd>) -> Unit) {

    private var adCount = 0

    fun reset() {
        adCount = 0
    }

    fun setAdCount(adCount: Int) {
        this.adCount = adCount
    }

    fun load(ad: CustomNativeFeedAd) {
        onLoaded(if (ad.adUnitId.isEmpty()) emptyList() else List(adCount) { ad })
    }
}
