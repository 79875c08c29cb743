package unnamed

/** Remote-config flags of the paywall. */
enum class PaywallFeatureFlag(val key: String) {
    IS_PREMIUM_PAYWALL_ENABLED("is_premium_paywall_enabled")
}
