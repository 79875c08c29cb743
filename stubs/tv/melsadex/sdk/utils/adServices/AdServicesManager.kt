// Stand-in for the ad SDK's advertising id manager (the SDK is not served): it hands on to Play services'
// advertising id client.
package tv.melsadex.sdk.utils.adServices

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdServicesManager {
    private var id: String? = null
    private var optedOut = false

    suspend fun loadAdvertisingId(context: Context) = withContext(Dispatchers.IO) {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        id = info.id
        optedOut = info.isLimitAdTrackingEnabled
    }

    fun isOptedOut(): Boolean = optedOut

    fun advertisingId(): String? = id
}
