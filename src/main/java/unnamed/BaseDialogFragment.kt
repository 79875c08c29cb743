package unnamed

import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable

/**
 * A dialog fragment whose subscriptions end when it is destroyed.
 */
abstract class BaseDialogFragment : DialogFragment() {

    protected val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
