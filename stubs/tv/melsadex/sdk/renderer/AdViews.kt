// Stand-in for the ad SDK's ad renderers (an ad service, not rebuilt here): frames that would show an ad.
package tv.melsadex.sdk.renderer

import android.content.Context
import android.widget.FrameLayout
import tv.melsadex.sdk.InReadAd
import tv.melsadex.sdk.NativeAd

enum class MediaScale { FIT, FILL }

class InReadAdView(context: Context) : FrameLayout(context) {
    private var ad: InReadAd? = null

    fun bind(ad: InReadAd) {
        this.ad = ad
    }

    fun clean() {
        ad = null
        removeAllViews()
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    private var ad: NativeAd? = null

    fun bind(ad: NativeAd) {
        this.ad = ad
    }
}
