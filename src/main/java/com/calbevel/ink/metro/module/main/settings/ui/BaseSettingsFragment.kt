/*
 * Drives an app settings screen built from a preference XML resource, wiring each preference to a
 * click action once settings data arrives from SettingsViewModel. After the view is created, a
 * lifecycle-bound coroutine feeds settings into bindSettings, and a Compose layer renders
 * notification topic content over the preference list. NotificationCategoriesUiState is reconciled
 * into a notifications category of switches that report toggles to the shared
 * NotificationCategoriesViewModel. Session changes update the login title, its click action and
 * the profile section, but only after setLoggedInState has captured those preferences. Shared
 * preference changes reach this fragment only between onResume and onPause.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import com.calbevel.ink.metro.common.ui.WebViewActivity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.settings.model.SettingsData
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity

import javax.inject.Inject
import kotlinx.coroutines.launch

import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.SessionStatus

import io.reactivex.disposables.CompositeDisposable as DisposableBag
import unnamed.CustomTabsData as ArticleItem
import unnamed.InkTheme
import unnamed.R.layout as LayoutRes
import unnamed.ErrorReporter as Logger
import unnamed.NotificationCategoriesContent
import unnamed.NotificationCategoriesUiState
import unnamed.NotificationCategoriesViewModel
import unnamed.SettingsViewModel
import unnamed.R.string as StringRes
import unnamed.R.xml as XmlRes
import unnamed.requestNotificationsPermissionIfNeeded

/**
 * Base for settings screens; it is registered as a shared-preferences listener, and subclasses get
 * the bind, session and notification hooks.
 */
@Suppress("TooManyFunctions")
abstract class BaseSettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Store that this fragment listens to while resumed.
     */
    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var sessionManager: BaseSessionManager

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    /**
     * Injected here but not read by the code below.
     */
    @Inject
    lateinit var messageDisplayManager: MessageDisplayManager

    /**
     * Scoped to this fragment, so it is recreated with it; topicsViewModel is activity-scoped and
     * shared with other fragments of the same activity.
     */
    internal val settingsViewModel by viewModels<SettingsViewModel>()
    internal val topicsViewModel by activityViewModels<NotificationCategoriesViewModel>()
    /**
     * Created but never added to or cleared in the code below.
     */
    private val subscriptions = DisposableBag()

    /**
     * Set only by setLoggedInState; onLoginStatusChanged uses it, so that method must not run
     * earlier.
     */
    private lateinit var loginPreference: LoginPreference
    /**
     * Both headers stay null until setLoggedInState runs, which makes the status callbacks do
     * nothing before then.
     */
    private var accountHeader: PreferenceCategory? = null
    private var profileHeader: PreferenceCategory? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(XmlRes.app_settings, rootKey)
        // The collection notice preference is shown only when this feature flag is on; otherwise
        // it stays hidden though bindSettings still gives it a click action.
        val enabled = featureFlagManager.isFeatureEnabled("temp_is_legal_statement_enabled")
        findPreference<Preference>(getString(StringRes.settings_key_collection_notice))?.isVisible = enabled
        // Runs after the XML is inflated, since it looks up a preference from that hierarchy.
        setVersionSummary()
        settingsViewModel.trackPageView()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started before the Compose view is added.
        startSettingsCollection()
        // The notification topics content is added on top of the preference list, filling the
        // list's container (a frame), and is given the preference screen.
        val composeView = ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContent {
                InkTheme {
                    NotificationCategoriesContent(topicsViewModel, preferenceScreen)
                }
            }
        }
        view.findViewById<ViewGroup>(android.R.id.list_container).addView(composeView)
    }

    private fun startSettingsCollection() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to that state, so bindSettings can run again with fresh data.
            // Null settings are skipped (SettingsCollectJob), so the click actions stay unbound until the view
            // model has settings data.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, SettingsLoadCoroutine(this@BaseSettingsFragment))
        }
    }

    /**
     * Maps string resource ids of preference keys to click actions that read settingsData at click
     * time; each call replaces earlier listeners, because setOnPreferenceClickListener keeps only
     * one.
     */
    open fun bindSettings(settingsData: SettingsData) {
        mapOf(
            StringRes.settings_key_send_feedback to {
                settingsViewModel.trackSendFeedbackClick()
                openWebPage(settingsData.feedbackUrl, getString(StringRes.settings_title_send_feedback))
            },
            StringRes.settings_key_request_support to {
                settingsViewModel.trackRequestSupportClick()
                customTabsManager.openUrl(
                    requireContext(),
                    settingsData.supportEmail,
                    ArticleItem(
                        getString(StringRes.settings_title_request_support),
                        settingsData.supportEmail
                    )
                )
            },
            StringRes.settings_key_privacy_policy to {
                openWebPage(settingsData.privacyPolicyUrl, getString(StringRes.settings_title_privacy_policy))
            },
            StringRes.settings_key_conditions to {
                openWebPage(settingsData.conditionsUrl, getString(StringRes.settings_title_conditions))
            },
            StringRes.settings_key_charter to {
                // The charter and AI guidelines URLs are nullable in SettingsData and are passed
                // through orEmpty instead of null.
                openWebPage(settingsData.editorialIndependenceCharterUrl.orEmpty(), getString(StringRes.settings_title_charter))
            },
            StringRes.settings_key_ai_editorial_guidelines to {
                openWebPage(settingsData.aiEditorialGuidelinesUrl.orEmpty(), getString(StringRes.settings_title_ai_editorial_guidelines))
            },
            StringRes.settings_key_ipsos_terms_and_conditions to {
                openWebPage(settingsData.ipsosTermsUrl, getString(StringRes.settings_title_ipsos_terms_and_conditions))
            },
            StringRes.settings_key_subscription_terms to {
                openWebPage(settingsData.subscriptionTermsUrl, getString(StringRes.settings_title_subscription_terms))
            },
            StringRes.settings_key_collection_notice to {
                openWebPage(settingsData.collectionNoticeUrl, getString(StringRes.settings_title_collection_notice))
            },
            StringRes.settings_key_delete_account to {
                // Deletion does not open a page here; the view model emits the URL, which arrives
                // later through onAccountDeletionRequested.
                settingsViewModel.trackDeleteAccountClick()
                settingsViewModel.emitDeleteAccountUrl()
            }
        ).addPreferenceActions()
    }

    /**
     * Resolves each resource id to its key string before attaching the action.
     */
    private fun Map<Int, () -> Unit>.addPreferenceActions() {
        forEach { (key, action) ->
            addPreferenceAction(getString(key), action)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keys with no matching preference are skipped silently; returning true marks the click as
     * handled.
     */
    fun addPreferenceAction(key: String, onClick: () -> Unit) {
        findPreference<Preference>(key)?.setOnPreferenceClickListener {
            onClick()
            true
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so change callbacks arrive only while the fragment is in the
        // foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Captures both headers and the login preference for later status callbacks; requireNotNull
     * throws if the login key is missing from the screen.
     */
    protected fun setLoggedInState(isLoggedIn: Boolean) {
        accountHeader = preferenceScreen.findPreference(getString(StringRes.settings_key_account_header))
        profileHeader = preferenceScreen.findPreference<PreferenceCategory>(getString(StringRes.settings_key_profile_header)).also {
            it?.isVisible = isLoggedIn
        }
        loginPreference = requireNotNull(preferenceScreen.findPreference(getString(StringRes.settings_key_login)))
        // updateLoginTitle takes a logged-out flag, so the value is negated here.
        loginPreference.updateLoginTitle(!isLoggedIn)
    }

    internal fun openLogin() {
        activity?.let {
            LoginActivity.start(it, false)
        }
    }

    internal fun openPaywall() {
        activity?.let {
            PremiumPaywallActivity.launch(it)
        }
    }

    /**
     * Opens the URL with ACTION_VIEW in whatever app handles it, then asks the view model to clear
     * the deletion URLs.
     */
    internal fun onAccountDeletionRequested(accountDeletionUrl: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(accountDeletionUrl)
        )
        startActivity(intent)
        settingsViewModel.clearDeleteUrls()
    }

    /**
     * Opens the system notification settings for this app's package; when context is null, no
     * activity is started.
     */
    internal fun onNotificationSettingsRequested() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
        // The channel extra is only added from API 26 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, "miscellaneous")
        }
        context?.startActivity(intent)
    }

    /**
     * requireContext throws if the fragment is detached when a click action runs.
     */
    private fun openWebPage(url: String, title: String) {
        val context = requireContext()
        WebViewActivity.start(context, url, title)
    }

    private fun setVersionSummary() {
        // The version summary is a fixed string literal and does not come from build info.
        findPreference<Preference>(getString(StringRes.settings_key_version))?.summary = "4.5.3 (10507)"
    }

    internal fun onSetupNotifications(uiState: NotificationCategoriesUiState) {
        uiState.setupNotifications()
    }

    /**
     * Reconciles the notifications category with the topic list. Example: switches keyed a and b
     * with topics b and c removes a, refreshes b and adds c.
     */
    private fun NotificationCategoriesUiState.setupNotifications() {
        Logger.log("Notification state on BaseFragment: setupNotifications() - uiState: $this")

        val context = requireContext()
        val notificationsKey = getString(StringRes.settings_key_notifications)
        val group = preferenceScreen.findPreference<Preference>(notificationsKey)

        // No topics means the whole category is removed instead of being left empty.
        if (topics.isEmpty()) {
            (group as PreferenceCategory?)?.let {
                preferenceScreen.removePreference(it)
            }
            return
        }

        // A missing category is created with order 0 and added to the screen before the cast; an
        // existing one is reused.
        val category = (group ?: PreferenceCategory(context).apply {
            title = getString(StringRes.notifications)
            key = notificationsKey
            order = 0
            preferenceScreen.addPreference(this)
        }) as PreferenceCategory

        // Keys of the switches already present, used to find topics that were dropped.
        val existingKeys = mutableSetOf<String>()
        for (i in 0 until category.preferenceCount) {
            val pref = category.getPreference(i)
            pref.key?.let { existingKeys.add(it) }
        }

        val topicIds = this.topics.map { it.topicId }.toSet()

        // Remove topics that no longer exist
        val keysToRemove = existingKeys.filterNot { it in topicIds }
        // Switches are matched to topics by key, because each switch key is a topic id.
        keysToRemove.forEach { key ->
            val pref = category.findPreference<Preference>(key)
            if (pref != null) {
                category.removePreference(pref)
            }
        }

        // Add or update topics
        topics.forEach { topic ->
            val existingPreference = category.findPreference<SwitchPreference>(topic.topicId)
                ?: SwitchPreference(requireContext()).apply {
                    key = topic.topicId
                    title = topic.title
                    summary = topic.description
                    isSelectable = true
                    isIconSpaceReserved = true
                    isChecked = topic.subscribed
                    widgetLayoutResource = LayoutRes.preference_widget_switch

                    // The listener's return value, the result of
                    // requestNotificationsPermissionIfNeeded, decides whether the switch keeps its
                    // new checked state; the toggle reaches the view model either way.
                    onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                        val checked = newValue as Boolean
                        topicsViewModel.onNotificationToggle(topic, checked)
                        requestNotificationsPermissionIfNeeded(context)
                    }
                }.also { category.addPreference(it) }

            // Switches that already exist are updated only where a field differs from the topic.
            if (existingPreference.isChecked != topic.subscribed) {
                existingPreference.isChecked = topic.subscribed
            }
            if (existingPreference.title != topic.title) {
                existingPreference.title = topic.title
            }
            if (existingPreference.summary != topic.description) {
                existingPreference.summary = topic.description
            }
        }
    }

    /**
     * Does nothing until setLoggedInState has set accountHeader; it replaces the login click
     * action so it matches the current session.
     */
    internal fun onLoginStatusChanged(sessionStatus: SessionStatus) {
        val isLoggedOut = sessionStatus == LoggedOut
        accountHeader?.apply {
            loginPreference.updateLoginTitle(isLoggedOut)
            // isLoggedOut is captured when the listener is set, so a logged-out user's click
            // starts login and a logged-in user's click logs out.
            addPreferenceAction(getString(StringRes.settings_key_login)) {
                when (isLoggedOut) {
                    true -> settingsViewModel.onLoginClicked()
                    false -> settingsViewModel.onLogoutClicked()
                }
            }
        }
    }

    /**
     * Shows the profile section for any status other than LoggedOut; does nothing before
     * setLoggedInState.
     */
    internal fun onProfileStatusChanged(sessionStatus: SessionStatus) {
        val isLoggedOut = sessionStatus == LoggedOut
        profileHeader?.apply {
            isVisible = !isLoggedOut
        }
    }
}
