/*
 * Groups the settings links and support email as one immutable value; only the editorial
 * independence charter and AI guidelines URLs may be null.
 */
package com.calbevel.ink.metro.module.main.settings.model

data class SettingsData(
    val feedbackUrl: String,
    val privacyPolicyUrl: String,
    val conditionsUrl: String,
    val supportEmail: String,
    val collectionNoticeUrl: String,
    val editorialIndependenceCharterUrl: String?,
    val aiEditorialGuidelinesUrl: String?,
    val accountDeletionUrl: String,
    val subscriptionTermsUrl: String,
    val ipsosTermsUrl: String,
)
