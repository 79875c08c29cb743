package unnamed

/**
 * A screen as reported to analytics.
 */
class AnalyticsScreen
