package au.com.obvelix.pubapps.core.utils.app.viewmodel

/**
 * Marker for the immutable state objects that view models publish to their screens.
 */
interface UiState
