/*
 * Holds ad settings for one config, built from JSON with fallback defaults and passed between
 * Android components as a Parcelable. fromJson reads top-level counters plus the nested "config"
 * and "settings" objects, while writeToParcel and CREATOR must write and read the fields in the
 * same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class AdsConfig(

    val provider: AdProvider,

    val startAdsAt: Int,

    val frequency: Int,

    val maxCount: Int,

    val enabled: Boolean,

    val adLabel: String,
    val adLabelBackground: String,
    val adLabelColor: String,

    val allowAdSkip: Boolean,

    val minAutoAdvance: Int,

    val adLabelFontSize: Int,

    val adUnitPath: String

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as ints 1 or 0, and the provider is written as its enum name, so
     * createFromParcel must read each field in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(provider.name)
        out.writeInt(startAdsAt)
        out.writeInt(frequency)
        out.writeInt(maxCount)
        out.writeInt(if (enabled) 1 else 0)
        out.writeString(adLabel)
        out.writeString(adLabelBackground)
        out.writeString(adLabelColor)
        out.writeInt(if (allowAdSkip) 1 else 0)
        out.writeInt(minAutoAdvance)
        out.writeInt(adLabelFontSize)
        out.writeString(adUnitPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsConfig> = object : Parcelable.Creator<AdsConfig> {
            // Reads fields in the order writeToParcel wrote them. valueOf throws if the stored
            // name matches no AdProvider constant, and each !! throws if a string was written as
            // null.
            override fun createFromParcel(parcel: Parcel) = AdsConfig(
                provider            = AdProvider.valueOf(parcel.readString()!!),
                startAdsAt          = parcel.readInt(),
                frequency           = parcel.readInt(),
                maxCount            = parcel.readInt(),
                enabled             = parcel.readInt() != 0,
                adLabel             = parcel.readString()!!,
                adLabelBackground   = parcel.readString()!!,
                adLabelColor        = parcel.readString()!!,
                allowAdSkip         = parcel.readInt() != 0,
                minAutoAdvance      = parcel.readInt(),
                adLabelFontSize     = parcel.readInt(),
                adUnitPath          = parcel.readString()!!,
            )
            override fun newArray(size: Int): Array<AdsConfig?> = arrayOfNulls(size)
        }

        fun fromJson(json: JSONObject): AdsConfig {
            // When fromName returns null, for a missing or unrecognized provider name, the
            // provider falls back to STORIFYME.
            val provider = AdProvider.fromName(JsonHelper.getString(json, "provider", null)) ?: AdProvider.STORIFYME
            val extra    = JsonHelper.parseObject(json, "config") { AdsConfigUnitPath.fromJson(it) }
            // When parseObject yields null, each label field below becomes "", allowAdSkip becomes
            // true, minAutoAdvance 10 and adLabelFontSize 12. A null extra gives adUnitPath "".
            val opts     = JsonHelper.parseObject(json, "settings") { AdSettings.fromJson(it) }

            // Missing top-level numbers default to 0 and a missing "enabled" defaults to false, so
            // the ads stay disabled.
            return AdsConfig(
                provider            = provider,
                startAdsAt          = json.optInt("startAdsAt", 0),
                frequency           = json.optInt("frequency", 0),
                maxCount            = json.optInt("maxCount", 0),
                enabled             = json.optBoolean("enabled", false),
                adLabel             = opts?.adLabel?: "",
                adLabelBackground   = opts?.adLabelBackground?: "",
                adLabelColor        = opts?.adLabelColor?: "",
                allowAdSkip         = opts?.allowAdSkip?: true,
                minAutoAdvance      = opts?.minAutoAdvance?: 10,
                adLabelFontSize     = opts?.adLabelFontSize?: 12,
                adUnitPath          = extra?.adUnitPath?: "",
            )
        }
    }
}
