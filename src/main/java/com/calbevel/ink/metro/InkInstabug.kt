/*
 * Sets up the Instabug SDK when the app starts, with surveys as the only feature it turns on. init
 * builds the SDK from a token decoded at runtime, applies a light theme tinted with the app's
 * primary color, adds the app tag, then disables crash reporting, feature requests, bug reporting,
 * replies and the welcome message.
 */
package com.calbevel.ink.metro

import android.app.Application
import com.calbevel.ink.metro.R
import com.instabug.bug.BugReporting
import com.instabug.chat.Replies
import com.instabug.crash.CrashReporting
import com.instabug.featuresrequest.FeatureRequests
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.InstabugColorTheme
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.instabug.survey.Surveys
import unnamed.ModulePlugin
import unnamed.decrypt
import unnamed.themeColor

object InkInstabug : ModulePlugin {
    override fun debugOnly(): Boolean = false
    /**
     * The plugin is flagged to stay off during UI tests, and debugOnly returning false means it is
     * not limited to debug builds.
     */
    override fun disableOnUiTests(): Boolean = true

    override fun init(application: Application) {
        // Instabug token is kept encrypted and decoded at runtime
        val token =
            "4D9txgc9v4OSA2nHZQRwO8HGtAXZd0hbdtwdnnced8/v7ZWJXSaHCtPAa+jc4yye".decrypt()

        // NONE registers no gesture, shake or floating button that would open Instabug.
        Instabug.Builder(application, token).setInvocationEvents(InstabugInvocationEvent.NONE).build()

        Instabug.setColorTheme(InstabugColorTheme.InstabugColorThemeLight)
        Instabug.setPrimaryColor(application.themeColor(R.attr.colorPrimary))

        Instabug.addTags(application.getString(R.string.instabug_application_tag))

        // These setters run after build so that they act on the SDK that now exists.
        CrashReporting.setState(Feature.State.DISABLED)
        FeatureRequests.setState(Feature.State.DISABLED)
        BugReporting.setState(Feature.State.DISABLED)
        Replies.setState(Feature.State.DISABLED)

        Instabug.showWelcomeMessage(WelcomeMessage.State.DISABLED)

        Surveys.setState(Feature.State.ENABLED)
        // Surveys stay enabled but are not shown automatically, so they appear only when shown
        // explicitly.
        Surveys.setAutoShowingEnabled(false)
    }
}
