package uicomponents.common.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import uicomponents.common.dependencies.DeviceInfo
import unnamed.md2
import unnamed.vue

/**
 * Base activity that inflates a data binding, owns two disposable containers and locks phones to
 * portrait.
 */
abstract class BaseActivity<B : ViewDataBinding>(layoutId: Int) : AppCompatActivity() {
    /**
     * Cleared in onDestroy, for work that lives as long as the activity.
     */
    protected lateinit var lifecycleDisposables: md2
    /**
     * Cleared in onPause, for work tied to the visible screen.
     */
    protected lateinit var viewDisposables: md2

    /**
     * The layout the subclass passes to the constructor; setContentView inflates it.
     */
    private var layoutId: Int = layoutId

    /**
     * Must be assigned before onCreate reaches enforceOrientation, otherwise reading the lateinit
     * throws.
     */
    lateinit var deviceInfo: DeviceInfo

    protected lateinit var binding: B
    /**
     * Called after the binding provided by the layoutId has been created
     * and set with this activity. A good place to setup complex bindings
     * after an activity is created.
     */
    open fun B.onBindingReady() {}

    /**
     * Lock down phones to portrait
     */
    open fun enforceOrientation() {
        this.lockPortraitIfPhone()
    }

    private fun lockPortraitIfPhone() {
        if (!deviceInfo.isTablet()) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context before the superclass attaches it.
        super.attachBaseContext(vue.a.a(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is created first so onBindingReady can use it.
        binding = DataBindingUtil.setContentView(this, layoutId)
        lifecycleDisposables = md2()
        viewDisposables = md2()
        binding.onBindingReady()

        // Runs after binding setup; subclasses may override it to skip the portrait lock.
        enforceOrientation()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleDisposables.e()
    }

    override fun onPause() {
        super.onPause()
        viewDisposables.e()
    }
}
