package tv.melsadex.sdk.combinedsdk.privacy

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.melsadex.sdk.utils.SafeDispatcherContexts
import tv.melsadex.sdk.utils.adServices.AdServicesManager
import tv.melsadex.sdk.utils.userConsent.TCFVersion

/**
 * Contains helper methods to check the consents state with Melsadex SDK.
 *
 */
object MelsadexPrivacy {
    /**
     * Keys read from the app's default SharedPreferences, where IAB consent values are stored.
     */
    private const val IABGPP_HDR_SECTIONS = "IABGPP_HDR_Sections"
    private const val IABTCF_TCSTRING = "IABTCF_TCString"
    private const val IABTCF_VENDOR_CONSENT_KEY = "IABConsent_ParsedVendorConsents"
    private const val IABCONSENT_CMP_PRESENT_KEY = "IABConsent_CMPPresent"
    private const val IABCONSENT_SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR"
    private const val IABCONSENT_CONSENT_STRING = "IABConsent_ConsentString"

    private const val IABUSPRIVACY_STRING = "IABUSPrivacy_String"
    private const val IABGPP_HDR_GPP_STRING = "IABGPP_HDR_GppString"

    /**
     * Stores your custom GDPR IAB Consent String
     * It will have higher priority than the Consent String found in the device [SharedPreferences]
     */
    internal var customGDPRConsentStringV1: String? = null

    /**
     * Takes priority over the stored IABTCF_TCString; setGDPRConsentString also writes here.
     */
    internal var customGDPRConsentStringV2: String? = null

    /**
     * Stores your custom US Privacy String
     * It will have a higher priority than the US Privacy String found in the device [SharedPreferences]
     */
    internal var customUSPrivacyString: String? = null

    /**
     * Stores your custom GPP string
     * @see [setGPPString]
     */
    internal var customGPPString: String? = null

    /**
     * Stores your custom GPP sections
     * @see [MelsadexPrivacy.setGPPSections]
     */
    internal var customGPPSections: String? = null

    /**
     * Stores your custom GDPR value
     * It will have a higher priority than the GDPR value found in the device [SharedPreferences]
     */
    internal var customGDPRApplies: Boolean? = null

    /**
     * @return the TCFv2 consent string if available, otherwise the TCFv1 one.
     */
    fun gdprConsentString(context: Context) =
        gdprConsentStringV2(context) ?: gdprConsentStringV1(context)

    /**
     *
     * You can override the value contained in the shared preferences by setting a custom value with
     * [MelsadexPrivacy.setGDPRConsentStringV1]
     *
     * @see [TCFVersion]
     * @return the GDPR IAB Consent String from the shared preferences encoded in TCFv1 format.
     */
    fun gdprConsentStringV1(context: Context) =
        customGDPRConsentStringV1 ?: getSharedPreferences(context).getString(
            IABCONSENT_CONSENT_STRING,
            null
        )

    /**
     * You can override the value contained in the shared preferences by setting a custom value with
     * [MelsadexPrivacy.setGDPRConsentStringV2]
     *
     * @see [TCFVersion]
     * @return the GDPR IAB Consent String from the shared preferences encoded in TCFv2 format.
     */
    fun gdprConsentStringV2(context: Context) =
        customGDPRConsentStringV2 ?: getSharedPreferences(context).getString(
            IABTCF_TCSTRING,
            null
        )

    /**
     * Allows GPP string retrieval
     * @return The GPP encoded String as stored in IABGPP_HDR_GppString
     */
    fun gppString(context: Context) =
        customGPPString ?: getSharedPreferences(context).getString(IABGPP_HDR_GPP_STRING, null)

    /**
     * Allows GPP Sections retrieval
     * @return The sections in GPP encoded String as stored in IABGPP_HDR_Sections
     */
    fun gppSections(context: Context) =
        customGPPSections ?: getSharedPreferences(context).getString(IABGPP_HDR_SECTIONS, null)

    /**
     * Any non-null custom value wins over the stored IABUSPrivacy_String, even a blank one.
     */
    fun usPrivacyString(context: Context) =
        customUSPrivacyString ?: getSharedPreferences(context).getString(IABUSPRIVACY_STRING, null)

    /**
     * False when neither a custom value nor the stored key exists. A stored boolean is used as is,
     * and a stored text value counts as true only when it is "1".
     */
    fun gdprApplies(context: Context) =
        customGDPRApplies ?: when (val stored = getSharedPreferences(context).all[IABCONSENT_SUBJECT_TO_GDPR]) {
            is Boolean -> stored
            is String -> stored == "1"
            else -> false
        }

    /**
     * @return true if your integration of GPP is valid.
     */
    fun gppApplies(context: Context) = !gppString(context).isNullOrBlank()

    /**
     * Example: "1YYN" has 'Y' at index 2, so this returns true. "1Y" and a null string both return
     * false.
     */
    fun usPrivacyStringHasOptedOutOfSale(context: Context): Boolean {
        val usPrivacy = usPrivacyString(context) ?: return false
        // Guards the index 2 read; shorter strings count as not opted out.
        if (usPrivacy.length < 3) {
            return false
        }
        return usPrivacy[2] == 'Y'
    }

    /**
     * @return TCFv2 if it is available
     * @return TCFv1 if only TCFv1 is available
     * @return null if neither TCFv1 nor TCFv2 is available.
     * @see [gdprConsentStringV2]
     * @see [gdprConsentStringV1]
     */
    fun tcfVersion(context: Context) = when {
        // V2 is checked first, so it wins when both exist. Only null counts as absent, so an empty
        // string still yields a version.
        gdprConsentStringV2(context) != null -> TCFVersion.V2
        gdprConsentStringV1(context) != null -> TCFVersion.V1
        else -> null
    }

    /**
     * Allows overriding the value contained in the shared preferences by setting a custom value.
     *
     * @param consentString GDPR IAB Consent String encoded in TCFv1 format
     */
    fun setGDPRConsentStringV1(consentString: String?) {
        customGDPRConsentStringV1 = consentString
    }

    /**
     * Allows overriding the value contained in the shared preferences by setting a custom value.
     *
     * @param consentString GDPR IAB Consent String encoded in TCFv2 format
     */
    fun setGDPRConsentStringV2(consentString: String?) {
        customGDPRConsentStringV2 = consentString
    }


    /**
     * Allows overriding the value contained in the shared preferences by setting a custom value.
     *
     * @param privacyString String stored in `IABUSPrivacy_String` shared preferences key
     * @see [usPrivacyStringHasOptedOutOfSale]
     */
    fun setUSPrivacyString(privacyString: String?) {
        customUSPrivacyString = privacyString
    }

    /**
     * Allows overriding the `IABGPP_HDR_GppString` value contained in the shared preferences
     * by setting a custom value.
     */
    fun setGPPString(gppString: String?) {
        customGPPString = gppString
    }

    /**
     * Allows overriding the `IABGPP_HDR_Sections` value contained in the shared preferences
     * by setting a custom value.
     */
    fun setGPPSections(sections: String?) {
        customGPPSections = sections
    }

    /**
     * Allows overriding the value contained in the shared preferences by setting a custom value.
     *
     * @param applies true if GDPR applies to the current user
     */
    fun setGDPRApplies(applies: Boolean) {
        customGDPRApplies = applies
    }

    /**
     * Allows overriding the value contained in the shared preferences by setting a custom value.
     *
     * Equivalent to [MelsadexPrivacy.setGDPRConsentStringV2]
     *
     * @param consentString GDPR IAB Consent String
     */
    fun setGDPRConsentString(consentString: String?) {
        // Writes the V2 override only; the V1 override keeps its value.
        customGDPRConsentStringV2 = consentString
    }

    /**
     *
     * @return true if GDPR is supposed to apply in this specific user case and the specific vendor Consent for Melsadex exists and is set to true
     */
    fun hasGDPRConsentForMelsadex(context: Context): Boolean {
        // When GDPR does not apply, consent is never reported, whatever the strings hold.
        if (!gdprApplies(context)) {
            return false
        }
        // A non-blank V2 or V1 string is enough here, whether custom or stored.
        val hasConsentString = !gdprConsentStringV2(context)
            .isNullOrBlank() || !gdprConsentStringV1(context).isNullOrBlank()
        return if (!hasConsentString) {
            false
        } else {
            // The parsed vendor list always comes from SharedPreferences; the custom overrides do
            // not affect it.
            val parsedVendorString = getSharedPreferences(context).getString(
                IABTCF_VENDOR_CONSENT_KEY, null
            )
            // The length check keeps the index 131 read from throwing. Example: a 131-character
            // string returns false.
            parsedVendorString != null && parsedVendorString.length > 131 && parsedVendorString[131] == '1'
        }
    }

    /**
     * @return true if CMP is present. Returns false if no CMPs are installed or CMP isn't found.
     */
    fun isCMPPresent(context: Context): Boolean =
        getSharedPreferences(context).getBoolean(IABCONSENT_CMP_PRESENT_KEY, false)

    /**
     * Clears all the custom GDPR, US Privacy and GPP settings.
     */
    fun clearAllCustomSettings() {
        // Afterwards every getter falls back to SharedPreferences, and gdprApplies falls back to
        // false when its key is absent.
        customGDPRApplies = null
        customGDPRConsentStringV1 = null
        customGDPRConsentStringV2 = null
        customUSPrivacyString = null
        customGPPString = null
        customGPPSections = null
    }

    /**
     * Returns immediately; the callback runs later from a new coroutine. Any Exception from the
     * lookup, including opt-out, goes to onAdvertisingIDError.
     */
    fun requestAdvertisingID(context: Context, callback: AdvertisingIDCallback) {
        // A new scope is created per call and not kept, so the request cannot be cancelled from
        // here.
        CoroutineScope(
            SafeDispatcherContexts.defaultContext()
        ).launch {
            try {
                val id = requestAdvertisingID(context)
                // An Exception thrown by onAdvertisingIDReceived is also caught and reported
                // through onAdvertisingIDError.
                callback.onAdvertisingIDReceived(id)
            } catch (e: Exception) {
                callback.onAdvertisingIDError(e)
            }
        }
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Throws(IllegalAccessException::class)
    private suspend fun requestAdvertisingID(context: Context): String? {
        AdServicesManager.loadAdvertisingId(context)

        // Opt-out surfaces as an exception instead of a null return, so callers can tell it apart
        // from a missing ID.
        if (AdServicesManager.isOptedOut()) {
            throw IllegalAccessException("The user has opted out to the advertising ID")
        }
        // May be null, in which case onAdvertisingIDReceived receives null.
        return AdServicesManager.advertisingId()
    }
}
