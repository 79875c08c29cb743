/*
 * Holds one app's configuration values, with every property nullable and defaulting to null so an
 * instance can be built from any subset of fields. Nested settings are held in HelperScreen,
 * Theme, TrackingSystemConfigs and CmpConsent objects.
 */
package com.sollario.configlib.model

import java.util.HashMap

/**
 * The generated equals, hashCode and copy cover every property, including the reassignable
 * cmpConsent and the mutable keys map. Changing either after an instance is stored in a hash-based
 * collection changes its hash.
 */
data class App(
        val accountGuid: String? = null,
        val appLogo: String? = null,
        val backgroundColor: String? = null,
        val customiseTopicsOnLaunch: Boolean? = null,
        val dateTimeFormat: String? = null,
        val demo: Boolean? = null,
        val flatplanGuid: String? = null,
        val guid: String? = null,
        val helperScreens: List<HelperScreen>? = null,
        val hideFabIcon: Boolean? = null,
        val name: String? = null,
        val openMode: String? = null,
        val copyright: String? = null,
        val overridePrintButtonHide: Boolean? = null,
        val overrideShareButtonHide: Boolean? = null,
        val phoneType: String? = null,
        val platforms: List<Int>? = null,
        val psreaderApiKey: String? = null,
        val readerSkin: String? = null,
        val readerType: String? = null,
        val removeNewLines: Boolean? = null,
        val shortname: String? = null,
        val splashUrl: String? = null,
        val tabletType: String? = null,
        val theme: Theme? = null,
        val tracking: TrackingSystemConfigs? = null,
        val version: String? = null,
        val watermarkURL: String? = null,
        val keys: HashMap<String, String>? = null,
        var cmpConsent: CmpConsent? = null
) {
}
