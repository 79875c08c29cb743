/*
 * Shared meter constants with zero limit and period: NONE has no rules, DEFAULT one.
 */
package uicomponents.model.paywall

val METER_RULES_NONE = MeterRules(limitCount = 0, periodDays = 0, rules = listOf())
val METER_RULES_DEFAULT = MeterRules(limitCount = 0, periodDays = 0, rules = listOf(MeterRule(0, "", "")))
