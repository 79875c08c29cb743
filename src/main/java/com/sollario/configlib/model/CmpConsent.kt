package com.sollario.configlib.model

import java.io.Serializable

/** The consent (CMP) account and privacy-manager ids. */
data class CmpConsent(
    var accountId: String? = null,
    var ccpaGroupPmId: String? = null,
    var gdprGroupPmId: String? = null,
    var pmId: String? = null,
    var propertyIdAndroid: String? = null,
    var propertyNameAndroid: String? = null
) : Serializable
