/*
 * Base for the app's data-bound screens. onCreate inflates the layout through data binding,
 * creates two disposable containers, locks orientation and starts the audio bridge, and an
 * onPreCreate hook runs before the framework's onCreate. viewDisposables are cleared on every
 * pause and lifecycleDisposables only on destroy, so a subclass picks one by how long a
 * subscription must live. On resume it watches for notification permission changes, and it turns a
 * child screen's result into a global event or an error toast.
 */
package com.calbevel.ink.metro.base.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import au.com.obvelix.pubapps.audio.di.AudioBridge
import com.calbevel.ink.metro.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.event.GlobalEvent
import uicomponents.model.AppUpdate
import uicomponents.model.article.ArticleInfo
import unnamed.ActivityFragmentsKt
import unnamed.AlertDialogFactory
import unnamed.AppContextProvider
import unnamed.EdgeToEdgeHelper
import unnamed.EventBus
import unnamed.ErrorReporting
import unnamed.NotificationCategoriesViewModel
import unnamed.NotificationSettings
import unnamed.RequestCode
import unnamed.StringRes3
import unnamed.ToastFactory
import unnamed.openLink

/**
 * Hilt injects setDependencies and appContract into each entry point that extends this class,
 * before onCreate, so enforcePortrait and onResume find them set.
 */
abstract class BaseActivity<B : ViewBinding>(
    @LayoutRes private val layoutId: Int
) : AppCompatActivity() {

    protected lateinit var flowBus: EventBus
    protected lateinit var deviceInfo: DeviceInfo
    private val viewModel: NotificationCategoriesViewModel by viewModels()
    private lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var appContract: AudioBridge.Contract

    companion object {
        /**
         * finishWithError sets this result code, and onActivityResult shows the unknown-error
         * toast when a child screen returns it.
         */
        const val DEFAULT_ERROR_RESULT_CODE = 10000
        private fun openUpdateLinkAndFinish(
            baseActivity: BaseActivity<*>,
            appUpdate: AppUpdate,
            dialog: DialogInterface,
        ) {
            baseActivity.openLink(appUpdate.link)
            baseActivity.finish()
        }
    }

    /**
     * Null until onCreate sets the content view; the private setter keeps subclasses from
     * replacing it.
     */
    var binding: B? = null
        private set

    protected lateinit var viewDisposables: CompositeDisposable
    protected lateinit var lifecycleDisposables: CompositeDisposable

    /**
     * Anchor view for the error toast; subclasses may override it with another view.
     */
    protected open val rootView2: View
        get() = window.decorView.rootView

    /**
     * called prior to [onCreate].
     *
     * Used to configure things before [onCreate]
     */
    protected open fun onPreCreate() {}

    /** Each screen's context carries the in-app text size (AppContextProvider applies it). */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppContextProvider.INSTANCE.getAppContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so an override can change whatever the framework reads
        // during that call.
        onPreCreate()
        super.onCreate(savedInstanceState)
        val biding: ViewDataBinding = DataBindingUtil.setContentView(this, layoutId)

        // Unchecked cast, so B must be the binding class generated for layoutId.
        binding = biding as B
        // Both containers are created here, so clearing them in onPause or onDestroy relies on
        // onCreate having finished.
        lifecycleDisposables = CompositeDisposable()
        viewDisposables = CompositeDisposable()
        // Reads deviceInfo, which must already be injected by this point.
        enforcePortrait()
        EdgeToEdgeHelper.setup(window.decorView, window)
        AudioBridge.start(this, appContract)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleDisposables.clear()
    }

    override fun onPause() {
        super.onPause()
        // clear rather than dispose keeps the container reusable, so subscriptions added again
        // after the next resume still take effect.
        viewDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // A missing key counts as false. For example, stored false and notifications now enabled
        // calls onNotificationPermissionChange(true), while equal values do nothing.
        val wasEnabled = sharedPreferences.getBoolean("was_push_notification_previously_enabled", false)
        val enabled = NotificationSettings.areNotificationsEnabled(this)
        if (wasEnabled != enabled) {
            viewModel.onNotificationPermissionChange(enabled)

        }
    }

    // ___ Device Features ___

    /**
     * except on tablets and transparent dialog themed screens, screen orientation
     * is locked to [ActivityInfo.SCREEN_ORIENTATION_PORTRAIT]
     */
    private fun enforcePortrait() {
        if (!deviceInfo.isTablet() && !ActivityFragmentsKt.hasThemeResource(this, R.style.InkAppTheme_Transparent_Dialog)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    // / alert dialog for app update
    /**
     * Displays an alert dialog for the given [AppUpdate].
     *
     * The positive button opens the update link and finishes the Activity.
     */
    protected fun showUpdateDialog(appUpdate: AppUpdate) {

        AlertDialogFactory.create(
            context = this,
            title = appUpdate.title,
            message = appUpdate.message,
            positiveButtonText = appUpdate.positiveButtonText,
            onPositiveClicked = { dialog -> openUpdateLinkAndFinish(this, appUpdate, dialog) }
        ).show()


    }


    // ___ Errors ___
    /**
     * reports the error and finishes the Activity.
     *
     * uses [DEFAULT_ERROR_RESULT_CODE] as a result code
     */
    protected fun finishWithError(t: Throwable) {
        ErrorReporting.ErrorReporter.report(t)
        // The code goes to whichever activity started this one; a BaseActivity caller answers it
        // with the error toast.
        setResult(DEFAULT_ERROR_RESULT_CODE)
        super.finish()
    }
    @Inject
    fun setDependencies(deviceInfo: DeviceInfo, flowBus: EventBus,sharedPreferences: SharedPreferences) {
        this.deviceInfo = deviceInfo
        this.flowBus = flowBus
        this.sharedPreferences = sharedPreferences
    }

    // ___ Results ___
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the last-viewed-article request posts an event. A result equal to
        // DEFAULT_ERROR_RESULT_CODE shows the toast for any request code, so the article request
        // returning 10000 fails the first test and falls through to the toast.
        if (requestCode == RequestCode.LAST_VIEWED_ARTICLE_REQUEST.code && resultCode == Activity.RESULT_OK) {
            // A null intent, missing extras or an absent key all give null, and then no event is
            // posted.
            val articleInfo = data
                ?.extras
                ?.getSerializable("extra.last_viewed_article_info") as ArticleInfo?
            if (articleInfo != null) {
                flowBus.post(GlobalEvent.ArticleViewEvent(articleInfo))
            }
        } else if (resultCode == DEFAULT_ERROR_RESULT_CODE) {
            ToastFactory.makeText(
                rootView2,
                StringRes3.error_unknown,
                Toast.LENGTH_SHORT
            ).show()

        }
    }
    protected fun isPushPermissionRequested(): Boolean {
        // Reads false until setPushPermissionRequested has stored a value.
        return sharedPreferences.getBoolean(
            "push_notification_permission_requested",
            false
        )
    }

    protected fun setPushPermissionRequested(value: Boolean) {
        // apply writes to disk in the background, but the in-memory value is visible to
        // isPushPermissionRequested at once.
        sharedPreferences.edit().putBoolean("push_notification_permission_requested", value).apply()
    }

}
