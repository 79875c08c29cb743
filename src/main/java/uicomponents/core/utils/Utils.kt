package uicomponents.core.utils

import uicomponents.core.UiComponents
import java.util.Locale

/**
 * Utility function to generate the UserAgent of the app
 */
fun appUserAgent() = "${UiComponents.uicConfig.productFlavor.uppercase(Locale.ROOT)}/${UiComponents.uicConfig.versionName} ${System.getProperty("http.agent")}"
    .replace("[^\\x00-\\x7F]".toRegex(), "")
