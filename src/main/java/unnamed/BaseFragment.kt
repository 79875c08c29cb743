package unnamed

import androidx.fragment.app.m
import com.calbevel.ink.metro.puzzles.crosswords.model.Injector
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

/**
 * Fragments that need dependencies extend this and get them from the host activity through
 * inject().
 */
open class BaseFragment : m() {
    private val disposables = md2()

    protected fun getDisposables(): md2 {
        return disposables
    }

    fun inject(): ScopedContainer {
        // Throws if the fragment is not attached or its host activity does not implement Injector.
        return (activity as Injector).inject()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.e()
    }
}
