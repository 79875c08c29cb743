/*
 * Tracks reader privacy-consent state and relays consent and visibility events to a single
 * ConsentListener. initialize stores the activity and listener; the on* callbacks then update the
 * visibility flags and notify that listener, and onConsentChanged saves each new consent type
 * under CONSENT_TYPE_KEY, which loadConsentType reads back. The base show methods report NONE and
 * an immediate dismissal without touching the visibility flags. onActivityChanged drops the
 * activity and listener, after which checkActivity throws and callbacks reach no one until
 * initialize runs again.
 */
package com.sollario.timessdk.sdk.manager

import android.app.Activity
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.content.BaseManager
import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.preferences.ReaderPreferences

open class ConsentManager(mReaderManager: IReaderManager?) : BaseManager(mReaderManager) {

    object ConsentConst {
        const val CONSENT_TYPE_KEY = "consentTypeKey"
    }
    enum class ConsentType {
        CCPA,
        GDPR,
        ROW,
        NONE
    }

    interface ConsentListener : BaseListener {
        fun initialized()
        fun bannerShown()
        fun bannerDismissed()
        fun privacyManagerShown()
        fun privacyManagerDismissed()
        /**
         * Implementations called without an argument receive NONE.
         */
        fun consentChanged(consentType: ConsentType = ConsentType.NONE)
        override fun failed(ex: ContentException?)
    }

    /**
     * Set only by onInitialized; initialize notifies the listener but leaves this false.
     */
    protected var isInitialized = false
        protected set

    var isPrivacyManagerVisible = false
        protected set

    var isBannerVisible = false
        protected set

    protected var consentListener: ConsentListener? = null
    protected set

    /**
     * Starts null, so the first onConsentChanged call always saves and notifies, even for NONE;
     * loadConsentType does not fill this field.
     */
    protected var consentType: ConsentType? = null
        protected set

    protected var currentActivity: Activity? = null
        protected set

    /**
     * The listener hears initialized() at once, before any consent UI has been shown.
     */
    open fun initialize(activity: Activity, initListener: ConsentListener) {
        currentActivity = activity
        consentListener = initListener
        initListener.initialized()
    }

    open fun loadConsentType(): ConsentType {
        // valueOf throws IllegalArgumentException if the stored string is not exactly one of the
        // enum names; a missing key yields "NONE" and so NONE.
        return ReaderPreferences.getUserPrefs().getString(ConsentConst.CONSENT_TYPE_KEY, ConsentType.NONE.toString())
            ?.run { ConsentType.valueOf(this) } ?: ConsentType.NONE
    }

    open fun saveConsentType(consentType: ConsentType) {
        ReaderPreferences.addUserPref(ConsentConst.CONSENT_TYPE_KEY, consentType.toString())
    }

    // Call to show Consent Management
    open fun showConsentBanner() {
        // Consent is reported before the dismissal, and isBannerVisible is never set here.
        onConsentChanged(ConsentType.NONE)
        consentListener?.bannerDismissed()
    }

    open fun showPrivacyManager() {
        onConsentChanged(ConsentType.NONE)
        consentListener?.privacyManagerDismissed()
    }

    open fun dismiss() {
        // The privacy manager takes precedence: if both flags are true only it is dismissed, and
        // if neither is true nothing is sent.
        if (isPrivacyManagerVisible)
            onPrivacyManagerDismissed()
        else if (isBannerVisible)
            onBannerDismissed()
    }

    open fun onConsentChanged(consentType: ConsentType) {
        // Compared with the in-memory value only, so repeating the current type neither rewrites
        // the preference nor notifies.
        if (consentType != this.consentType) {
            this.consentType = consentType
            saveConsentType(consentType)
            consentListener?.consentChanged(consentType)
        }
    }

    open fun onBannerShown() {
        isBannerVisible = true
        consentListener?.bannerShown()
    }

    open fun onBannerDismissed() {
        isBannerVisible = false
        consentListener?.bannerDismissed()
    }

    open fun onPrivacyManagerShown() {
        isPrivacyManagerVisible = true
        consentListener?.privacyManagerShown()
    }


    open fun onPrivacyManagerDismissed() {
        isPrivacyManagerVisible = false
        consentListener?.privacyManagerDismissed()
    }

    open fun onInitialized() {
        isInitialized = true
        consentListener?.initialized()
    }

    open fun onActivityChanged() {
        // Clears the listener as well, so later on* callbacks update flags silently until
        // initialize supplies a new one.
        currentActivity = null
        consentListener = null
    }

    open fun checkActivity() {
        // Any method that needs an activity can call this first to fail fast after
        // onActivityChanged or before initialize.
        if (currentActivity == null)
            throw UninitializedPropertyAccessException()
    }
}
