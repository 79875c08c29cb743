/*
 * Splash activity that prepares startup state, then decides where to send the user once its view
 * model reports that the start-up checks are done. onCreate writes a default tracking preference,
 * starts tracking if it is not set yet, places the logo, wires the retry button and hands the
 * launch intent to the notification router. onResume subscribes to the view model streams on the
 * main thread: article-type checks drive navigation, update streams open dialogs, and loading and
 * error streams toggle the error layout. createIntent writes the extras that the lazy article,
 * post and universal-link readers consume.
 */
package com.calbevel.ink.metro.module.splash.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.base.ui.BaseActivity
import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.model.AppUpdate

import unnamed.ActivityFragmentsKt
import unnamed.ArticleInteractor
import unnamed.CustomTabsData
import unnamed.Logger
import unnamed.R
import unnamed.SplashBinding
import unnamed.buildBundle
import unnamed.createAlertDialog
import unnamed.gone
import unnamed.hideSystemUi
import unnamed.openLink
import unnamed.visible

/**
 * Splash screen shown while the app loads.
 */
@AndroidEntryPoint(BaseActivity::class)
class SplashActivity : Hilt_SplashActivity<SplashBinding>(R.layout.activity_splash) {

    private val configViewModel: SplashViewModel by viewModels()

    @Inject
    lateinit var articleInteractor: ArticleInteractor

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var notificationRouter: NotificationRouter

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed retry runs there.
     */
    private val handler = Handler()
    private val delayedLoadTask = Runnable { configViewModel.retry() }
    /**
     * Lazy, so the extra is read from the launch intent on first use rather than while the object
     * is being built.
     */
    private val articleId by lazy { readArticleId(intent) }
    private val postId by lazy { readPostId(intent) }

    companion object {
        /**
         * Create intent.
         */
        fun createIntent(
            context: Context,
            articleId: String?,
            postId: String?,
            navigateToHome: Boolean,
            notificationId: String?,
            universalLink: String?,
            topicId: String?,
        ): Intent {
            // Keys must match the readers below; null values are passed through to buildBundle
            // unchanged.
            val bundle = buildBundle(
                "param.article_id" to articleId,
                "param.post_id" to postId,
                "param.notification_id" to notificationId,
                "param.universal_link" to universalLink,
                "param.topic_id" to topicId
            )
            // Both branches start a new task and clear the activities above; only the non-home
            // launch also suppresses the opening animation.
            val flags = if (navigateToHome) {
                (
                        FLAG_ACTIVITY_NEW_TASK
                                or FLAG_ACTIVITY_CLEAR_TOP
                        )
            } else {
                (
                        FLAG_ACTIVITY_NEW_TASK
                                or FLAG_ACTIVITY_CLEAR_TOP
                                or FLAG_ACTIVITY_NO_ANIMATION
                        )
            }

            // Extras are attached only when buildBundle returns a non-null bundle.
            return Intent(context, SplashActivity::class.java)
                .run { if (bundle != null) putExtras(bundle) else this }
                .setFlags(flags)
        }
    }

    private fun readArticleId(intent: Intent?): String? {
        return intent?.getStringExtra("param.article_id")
    }

    private fun readPostId(intent: Intent?): String? {
        return intent?.getStringExtra("param.post_id")
    }

    private fun readUniversalLink(intent: Intent?): String? {
        return intent?.getStringExtra("param.universal_link")
    }

    override fun finish() {
        super.finish()
        // Zero resources cancel the closing transition for every finish, including the ones after
        // navigation.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val key = getString(R.string.settings_key_snowplow)
        // takeUnless leaves the preferences as null when the key already exists, so true is
        // written only on the first run and a stored false is never overwritten.
        val snowPlow = preferences.takeUnless { it.contains(key) }
        snowPlow?.edit()?.putBoolean(key, true)?.apply()

        if (!configViewModel.isTrackingSet()) {
            configViewModel.initTracking()
        }

        // Top margin for the logo, reduced by the status bar height.
        binding?.splashLogo?.apply { applyLogoMargin(this) }
        binding?.errorLayout?.retryButton?.setOnClickListener {
            showProgressBar()
            // Show the progress bar briefly before retrying.
            handler.postDelayed(delayedLoadTask, 1000)
        }

        ActivityFragmentsKt.routeNotificationIntent(this, savedInstanceState, notificationRouter)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(delayedLoadTask)
    }

    override fun onResume() {
        super.onResume()
        // Subscribes on every resume, so each return to the foreground runs the navigation check
        // again.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewDisposables += configViewModel.articleTypeChecks()
            .flatMap { fetchArticleType(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleNavigation)

        viewDisposables += configViewModel.appUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::forwardUpdate)

        viewDisposables += configViewModel.appUpdateRequired()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showUpdateDialog2)

        viewDisposables += configViewModel.loadingStates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleLoadingState)

        viewDisposables += configViewModel.errorMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showMessage)
    }

    /**
     * Returns a (skip, type) pair for handleNavigation: (false, "") when the check is skipped or
     * there is no article id, which falls through to account linking or main; (true, "") when the
     * lookup fails, which routes straight to the article.
     */
    private fun fetchArticleType(it: Unit) =
        if (configViewModel.shouldSkipArticleCheck() || articleId.isNullOrEmpty()) {
            Observable.just(false to "")
        } else {
            // Non-null here because the branch above already caught a null or empty id.
            articleInteractor.getType(articleId!!, postId)
                .toObservable()
                .onErrorResumeNext { throwable: Throwable ->
                    Logger.report(throwable, "Failed to fetch article type for:$articleId")
                    Observable.just(true to "")
                }
                .doOnNext { configViewModel.navigationHandled() }
        }

    private fun forwardUpdate(update: AppUpdate) {
        showUpdateDialog(update)
    }

    private fun showProgressBar() {
        binding?.errorLayout?.apply {
            with(errorMessageLayout) { gone() }
            with(retryProgressBar) { visible() }
        }
    }

    private fun showMessage(message: String) {
        with(window.decorView) {
            hideSystemUi()
        }

        binding?.errorLayout?.apply {
            with(root) { visible() }
            errorMessageText.text = message
        }
    }

    /**
     * A false value means loading has stopped without navigating, so the error text and retry
     * button come back.
     */
    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            showProgressBar()
        } else {
            showErrorMessage()
        }
    }

    private fun showErrorMessage() {
        binding?.errorLayout?.apply {
            with(errorMessageLayout) { visible() }
            with(retryProgressBar) { gone() }
        }
    }

    private fun runStartupCheck() {
        viewDisposables += configViewModel.updateCheck()
    }

    private fun showUpdateDialog2(appUpdate: AppUpdate) {
        // Positive opens the update link; negative defers the update and runs the start-up check.
        createAlertDialog(
            title = appUpdate.title,
            message = appUpdate.message,
            positiveText = appUpdate.positiveButtonText,
            positiveAction = { onUpdateConfirmed(appUpdate, this) },
            negativeText = appUpdate.negativeButtonText,
            negativeAction = { onUpdateDismissed(this) }
        ).show()
    }

    private fun onUpdateConfirmed(
        update: AppUpdate,
        createAlertDialog: DialogInterface
    ) {
        // The dialog argument is not used; only the link is opened.
        openLink(update.link)
    }

    private fun onUpdateDismissed(createAlertDialog: DialogInterface) {
        // Dismissing the optional update dialog defers the update for this run, then starts the
        // startup update check, which carries on loading the app.
        configViewModel.deferUpdate()
        runStartupCheck()
    }

    private fun handleNavigation(status: Pair<Boolean, String>) {
        val (skip, articleType) = status
        // Example: a failed lookup gives (true, "") with article id "42", so the router opens
        // article 42 together with the post id and universal link.
        if (skip && !articleId.isNullOrEmpty()) {
            articleId!!.let { articleId ->
                notificationRouter.routeToArticle(
                    articleId,
                    postId,
                    true,
                    universalLink
                )
            }
        } else if (!skip && articleType.isNotEmpty()) {
            // The second value of the pair is passed to openUrl as the address.
            openUrl(articleType)
        } else if (configViewModel.isSignedIn() && configViewModel.hasAccount()) {
            openAccountLinking()
        } else {
            openMain()
        }
    }

    private fun openAccountLinking() {
        AccountLinkingActivity.launch(this)
        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        finish()
    }

    private fun openUrl(url: String) {
        // Opens in a custom tab, and the splash activity is not finished here.
        customTabsManager.openUrl(this, url, CustomTabsData("", url))
    }

    private fun openMain() {
        MainActivity.startActivity(this)
        finish()
    }

    private val universalLink by lazy { readUniversalLink(intent) }

    private fun applyLogoMargin(view: View) {
        // Example: a 48 px margin with a 24 px status bar gives 24 px; a 60 px status bar would
        // give -12, which is raised to 0.
        val logoTopMargin =
            view.resources.getDimensionPixelSize(R.dimen.splash_logo_margin_top) - ActivityFragmentsKt.getStatusBarHeight(this)
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = logoTopMargin.coerceAtLeast(0)
            // The layout params are set again so the new margin is applied in the next layout
            // pass.
            view.layoutParams = this
        }
    }
}
