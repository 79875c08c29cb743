/*
 * Declares a refresh trigger plus an RxJava stream reporting whether refreshing is stopped, active
 * or paused.
 */
package uicomponents.homepage.refresh

import io.reactivex.Observable

interface AutoRefreshManager {

    fun refresh()
    val refreshEvents: Observable<RefreshState>

    sealed class RefreshState {
        object StoppedState : RefreshState()
        object ActiveState : RefreshState()
        object PausedState : RefreshState()
    }
}
