package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import uicomponents.common.dependencies.DeviceInfo

/**
 * Base of the feed screens: inflates the layout through its data binding, and holds the
 * subscriptions of the view (ended with the view), of the resumed screen (ended on pause) and of
 * the fragment (ended with it). The screen's constructor hands in the device info and event bus.
 */
abstract class BaseFeedFragment(@LayoutRes private val layoutResId: Int) : Fragment() {

    protected var binding: ViewDataBinding? = null
        private set

    protected lateinit var deviceInfo: DeviceInfo
    protected lateinit var flowBus: EventBus

    protected val disposables = CompositeDisposable()
    protected val resumeDisposables = CompositeDisposable()
    private val viewDisposables = CompositeDisposable()

    protected fun getViewDisposables(): CompositeDisposable = viewDisposables

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, container, false)
        binding = created
        created?.setupBinding()
        return created?.root ?: inflater.inflate(layoutResId, container, false)
    }

    /** Sets the binding's variables once the layout is inflated. */
    protected open fun ViewDataBinding.setupBinding() {}

    /** Called when the reader asks to load again after an error. */
    protected open fun onRetry() {}

    /** The view that messages are shown over. */
    protected open fun getContainerView(): View? = view

    protected open fun getBottomPadding(): Int = 0

    protected fun showMessage(message: String, lastUpdated: Long) {
        val context = getContainerView()?.context ?: return
        if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onPause() {
        resumeDisposables.clear()
        super.onPause()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
