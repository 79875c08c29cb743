package uicomponents.analytics.interactor

/**
 * Marker interface with no members; implementations are bound and injected by this type.
 */
interface AnalyticsInteractor
