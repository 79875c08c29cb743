/*
 * Holds the application's settings, parsed from a JSON string through the nested builder with the
 * shared gson instance, while the version name comes from the builder instead. Nested data classes
 * group the settings for each outside service, and the top-level object carries one of each.
 */
package uicomponents.core

import uicomponents.model.utils.gson

data class UICConfig(
    val applicationId: String,
    val versionName: String,
    val productFlavor: String,
    val endpointName: String,
    val endpointFlavor: String,
    val defaultEndpointType: String,
    val articleEndpoint: String,
    val imageServiceEndpoint: String,
    val blueDomain: String,
    val brandBaseUrl: String,
    val skuPrefix: String,
    val trackingCode: String,
    val cookieDomain: String,
    val nielsen: Nielsen,
    val dfp: Dfp,
    val testAd: TestAd,
    val brightCove: BrightCove,
    val instagram: Instagram,
    val chartbeat: Chartbeat
) {
    /**
     * Keeps the raw JSON and a version name until build is called, so either can be replaced
     * beforehand.
     */
    data class Builder(
        var config: String,
        var versionName: String
    ) {
        fun build(): UICConfig {
            // Gson fills every field from the JSON, then copy overrides versionName, so JSON
            // holding "1.0" with a builder holding "2.3" yields "2.3".
            return gson.fromJson(config, UICConfig::class.java).copy(versionName = versionName)
        }

        /**
         * Both setters return the builder itself, allowing chains such as Builder(json,
         * v).config(other).build().
         */
        fun config(config: String) = apply { this.config = config }
        fun versionName(version: String) = apply { this.versionName = version }
    }

    data class Nielsen(
        val subBrandDomain: String,
        val subBrand: String,
        val section: String,
        val segA: String,
        val encryptedAppId: String,
        val appName: String,
        val sfCode: String
    )

    data class Dfp(
        val baseUnitId: String,
        val appBrand: String
    )

    data class TestAd(
        val unitId: String,
        val specialKey: String
    )

    data class BrightCove(
        val accountId: List<String>,
        val policyKey: List<String>
    )

    data class Instagram(
        val accessToken: String,
        val endpoint: String
    )

    data class Chartbeat(
        val accountId: String,
        val siteId: String
    )

    // Reads the flavor of the globally installed config, not of this instance
    val isAFR
        get() = UiComponents.uicConfig.productFlavor == "afr"
}
