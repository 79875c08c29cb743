package unnamed

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.crosswords.model.Injector
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import uicomponents.common.dependencies.DeviceInfo

/**
 * Fragments that need dependencies extend this and get them from the host activity through
 * inject().
 */
open class BaseFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {
    private val disposables = CompositeDisposable()

    /** Set by Hilt in subclasses that are entry points. */
    @Inject
    lateinit var deviceInfo: DeviceInfo

    protected fun getDisposables(): CompositeDisposable {
        return disposables
    }

    // Under another JVM name, so that Hilt's generated inject() of a subclass entry point does not clash with it.
    @JvmName("injectContainer")
    fun inject(): ScopedContainer {
        // Throws if the fragment is not attached or its host activity does not implement Injector.
        return (activity as Injector).inject()
    }

    /** The argument [key], or [default] when the fragment has none of that type. */
    protected inline fun <reified T> argument(key: String, default: T): T = arguments?.get(key) as? T ?: default

    /** Runs [block] on the binding [B] of this fragment's view (B's static bind(View)). */
    protected inline fun <reified B : ViewBinding> binding(block: B.() -> Unit) {
        val view = view ?: return
        (B::class.java.getMethod("bind", android.view.View::class.java).invoke(null, view) as B).block()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
