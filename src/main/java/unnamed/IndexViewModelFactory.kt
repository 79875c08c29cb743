package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import java.util.Date

/**
 * Builds the index's view model over the activity's repository and service, for the given day.
 */
class IndexViewModelFactory(private val container: ScopedContainer, private val date: Date) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        IndexViewModel(container.repository, container.service, date) as T
}
