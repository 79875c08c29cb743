/*
 * Subclasses supply a binding through getViewBinding, and onCreate sets its root as the content
 * view. Rx subscriptions added to disposables are disposed when the activity is destroyed.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable
/**
 * Base activity that handles view binding and disposables.
 */
abstract class BaseActivity<VB: ViewBinding> : AppCompatActivity() {
    protected lateinit var binding: VB

    protected val disposables = CompositeDisposable()

    protected abstract fun getViewBinding(): VB

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so subclasses must not read it before calling super.onCreate.
        binding = getViewBinding()
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
    }
}
