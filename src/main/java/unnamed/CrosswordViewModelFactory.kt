/*
 * Creates a CrosswordViewModel for one crossword id and container, whatever ViewModel class is
 * requested.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

class CrosswordViewModelFactory(
    private val crosswordId: Int,
    private val container: ScopedContainer
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CrosswordViewModel(crosswordId, container) as T
}
