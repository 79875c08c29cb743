/*
 * Maps a parsed paywall payload into meter rules sorted by count, then picks the rule for a given
 * count: an exact match first, else the next higher rule, else the highest lower one.
 */
package uicomponents.model.paywall

data class MeterRules(
        val limitCount: Int,
        val periodDays: Int,
        val rules: List<MeterRule>
) {
    companion object {
        fun disabled() = METER_RULES_NONE

        fun mapFrom(paywallRulePayload: PaywallRulePayload): MeterRules {
            paywallRulePayload.mobileAppClientPaywall.checkNoError()

            val restriction = paywallRulePayload.mobileAppClientPaywall.rules

            if (restriction != null) {
                val limitCount = restriction.limiting.limits.first().count
                val periodDays = restriction.metering.periodDays
                val rules = restriction
                        .metering
                        .meters
                        .map {
                            MeterRule(
                                    it.count,
                                    it.prompt.messages.remaining,
                                    it.prompt.callToActions.subscribe.text)
                        }
                        .sortedBy { it.count }
                return MeterRules(limitCount, periodDays, rules)
            }

            return disabled()
        }
    }

    fun getProperRule(count: Int): MeterRule? {
        if (rules.isEmpty()) return null

        // Example: with rule counts 1, 3 and 5, a count of 2 gets rule 3, and a count of 6 gets
        // rule 5.
        val rule = getRule(count) ?: rules.firstOrNull { it.count > count } ?: rules.lastOrNull {
            it.count < count
        }
        return rule
    }

    fun getRule(count: Int): MeterRule? = rules.firstOrNull { it.count == count }

    val isUnmetered
        get() = rules.isEmpty()
}
