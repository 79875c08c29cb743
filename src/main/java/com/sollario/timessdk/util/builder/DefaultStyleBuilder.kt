/*
 * Builds the default AppStyle from the app's resources. buildDefault creates the ReaderSettings
 * from five open builder methods, one per screen: edition browser, page browser, bookmark browser,
 * loading screen and helper screens. It then sets useEditionNameLoadingScreen from a boolean
 * resource. Each builder pairs resource colour strings and integer text sizes with fixed font
 * family names and collects them into a TemplateFonts map through insertValues. A subclass can
 * override one builder to restyle one screen while keeping the others. Any Throwable raised during
 * the build, including a missing resource, is reported and turns the whole result into null.
 */
package com.sollario.timessdk.util.builder

import android.content.Context
import com.sollario.configlib.model.AppStyle
import com.sollario.configlib.model.ButtonStyle
import com.sollario.configlib.model.ExtendedStyleSettings
import com.sollario.configlib.model.Font
import com.sollario.configlib.model.ReaderSettings
import com.sollario.configlib.model.StyleSettings
import com.sollario.configlib.model.Toolbar
import com.sollario.configlib.util.TemplateConsts.TemplateFonts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.util.insertValues

/**
 * Every string and integer lookup in the builders goes through this context, so it must stay able
 * to resolve this module's R resources.
 */
open class DefaultStyleBuilder(protected var mContext: Context) {

    /**
     * Returns a fresh AppStyle on each call, or null if any step throws, including a subclass's
     * overridden builder, so callers must handle null.
     */
    open fun buildDefault(): AppStyle? = try {
        AppStyle().apply {
            // Arguments are evaluated left to right, so the builders run in the listed order each
            // time buildDefault is called.
            this.reader = ReaderSettings(buildEditionBrowser(), buildPageBrowser(), buildBookmarkBrowser(), buildLoadingScreen(), buildHelperScreens(), false)

            this.reader?.apply {
                // This reads from ReaderManagerInstance's application context, not mContext, and
                // falls back to true only when the instance or context is null; a missing resource
                // throws and so nulls the whole style.
                useEditionNameLoadingScreen = ReaderManagerInstance.getInstance()?.applicationContext?.resources?.getBoolean(R.bool.useEditionNameLoadingScreen) ?: true
            }
        }
    } catch (t: Throwable) {
        // The report is tagged with the runtime class's simple name, so a subclass shows under its
        // own name.
        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        null
    }

    /**
     * Edition browser, with no toolbar (null third argument); title and subtitle share the same
     * colour and size resources and differ only in Lato-Bold versus Lato-Regular.
     */
    protected open fun buildEditionBrowser(): StyleSettings? {
        // The keys in each list are distinct, so the order of pairs does not change the resulting
        // map.
        return StyleSettings(
                    mContext.getString(R.string.defaults_backgroundColour),
                    mContext.getString(R.string.defaults_highlightColour),
                    null,
            HashMap<TemplateFonts, Font>().insertValues(
                    listOf(
                            Pair(TemplateFonts.FONT_TITLE,          Font(mContext.getString(R.string.defaults_editionBrowser_title_color),      "Lato-Bold",          mContext.resources.getInteger(R.integer.defaults_editionBrowser_title_textSize))) ,
                            Pair(TemplateFonts.FONT_SUBTITLE,       Font(mContext.getString(R.string.defaults_editionBrowser_title_color),      "Lato-Regular",       mContext.resources.getInteger(R.integer.defaults_editionBrowser_title_textSize))) ,
                            Pair(TemplateFonts.FONT_HEADLINE,       Font(mContext.getString(R.string.defaults_editionBrowser_headline_color),   "Lato-Bold",          mContext.resources.getInteger(R.integer.defaults_editionBrowser_headline_textSize))) ,
                            Pair(TemplateFonts.FONT_SUBHEADLINE,    Font(mContext.getString(R.string.defaults_editionBrowser_subheadline_color),"Lato-Regular",       mContext.resources.getInteger(R.integer.defaults_editionBrowser_subheadline_textSize)))
                    )
            )
        )
    }

    /**
     * Page browser, whose toolbar only sets showDate; the subheadline uses the shared secondary
     * text colour, and the subheadline, title and subtitle all take their size from the page
     * browser title size.
     */
    protected open fun buildPageBrowser(): StyleSettings? {
        return StyleSettings(
                mContext.getString(R.string.defaults_backgroundColour),
                mContext.getString(R.string.defaults_textSecondaryColour),
                Toolbar(
                    showDate = true
                ),
                HashMap<TemplateFonts, Font>().insertValues(
                    listOf(
                            Pair(TemplateFonts.FONT_HEADLINE,       Font(mContext.getString(R.string.defaults_pageBrowser_headline_color),      "TimesModern-Regular",    mContext.resources.getInteger(R.integer.defaults_pageBrowser_headline_textSize))) ,
                            Pair(TemplateFonts.FONT_SUBHEADLINE,    Font(mContext.getString(R.string.defaults_textSecondaryColour),             "TimesModern-Regular",    mContext.resources.getInteger(R.integer.defaults_pageBrowser_title_textSize))) ,
                            Pair(TemplateFonts.FONT_TITLE,          Font(mContext.getString(R.string.defaults_pageBrowser_title_color),         "Lato-Bold",              mContext.resources.getInteger(R.integer.defaults_pageBrowser_title_textSize))) ,
                            Pair(TemplateFonts.FONT_SUBTITLE,       Font(mContext.getString(R.string.defaults_pageBrowser_subtitle_color),      "Lato-Regular",           mContext.resources.getInteger(R.integer.defaults_pageBrowser_title_textSize)))
                    )
                )
        )
    }

    /**
     * Bookmark browser, where the same defaults_tabs_noSection string fills both the second style
     * argument and the toolbar title; editing that resource changes both.
     */
    protected open fun buildBookmarkBrowser(): StyleSettings? {
        // Five fonts are built here; the description reuses the subheadline colour and size, so
        // the two always match.
        return StyleSettings(
                mContext.getString(R.string.defaults_backgroundColour),
                mContext.getString(R.string.defaults_tabs_noSection),
                Toolbar(
                        title = mContext.getString(R.string.defaults_tabs_noSection),
                        showDate = true
                ),
                HashMap<TemplateFonts, Font>().insertValues(
                    listOf(
                            Pair(TemplateFonts.FONT_TITLE,          Font(mContext.getString(R.string.defaults_bookmarksBrowser_title_color),    "Lato-Bold",              mContext.resources.getInteger(R.integer.defaults_bookmarksBrowser_title_textSize))) ,
                            Pair(TemplateFonts.FONT_SUBTITLE,       Font(mContext.getString(R.string.defaults_bookmarksBrowser_title_color),    "Lato-Regular",           mContext.resources.getInteger(R.integer.defaults_bookmarksBrowser_title_textSize))) ,
                            Pair(TemplateFonts.FONT_HEADLINE,       Font(mContext.getString(R.string.defaults_bookmarksBrowser_headline_color), "TimesModern-Regular",    mContext.resources.getInteger(R.integer.defaults_bookmarksBrowser_headline_textSize))) ,
                            Pair(TemplateFonts.FONT_SUBHEADLINE,    Font(mContext.getString(R.string.defaults_bookmarksBrowser_subheadline_color),"TimesModern-Regular",    mContext.resources.getInteger(R.integer.defaults_bookmarksBrowser_subheadline_textSize))) ,
                            Pair(TemplateFonts.FONT_DESCRIPTION,    Font(mContext.getString(R.string.defaults_bookmarksBrowser_subheadline_color),"TimesModern-Regular",    mContext.resources.getInteger(R.integer.defaults_bookmarksBrowser_subheadline_textSize)))
                    )
                )
        )
    }

    /**
     * Loading screen, which has no button style and takes its background from the helper screens'
     * colour resource, so changing that resource restyles both screens.
     */
    protected open fun buildLoadingScreen(): ExtendedStyleSettings? {
        return ExtendedStyleSettings(
                null,
                mContext.getString(R.string.defaults_helperScreens_backgroundColour),
                null,
                null,
                HashMap<TemplateFonts, Font>().insertValues(
                        listOf(
                                Pair(TemplateFonts.FONT_TITLE,       Font(mContext.getString(R.string.defaults_loadingScreens_title_color),     "TimesModern-Bold",              mContext.resources.getInteger(R.integer.defaults_loadingScreens_title_textSize))) ,
                                Pair(TemplateFonts.FONT_DESCRIPTION, Font(mContext.getString(R.string.defaults_loadingScreens_desc_color),      "TimesModern-Regular",           mContext.resources.getInteger(R.integer.defaults_loadingScreens_desc_textSize)))
                        )
                )
        )
    }

    /**
     * Helper screens, whose exit button uses one text colour resource for both its text colour and
     * its Font colour, and whose "Exit" label is a literal rather than a localised resource.
     */
    protected open fun buildHelperScreens(): ExtendedStyleSettings? {
        return ExtendedStyleSettings(
                ButtonStyle(
                        mContext.getString(R.string.defaults_helperScreens_exitButton_backgroundColor),
                        mContext.getString(R.string.defaults_helperScreens_exitButton_textColor),
                        Font(mContext.getString(R.string.defaults_helperScreens_exitButton_textColor),
                                "TimesModern-Regular",
                                mContext.resources.getInteger(R.integer.defaults_helperScreens_exitButton_textSize)),
                        "Exit"
                ),
                mContext.getString(R.string.defaults_helperScreens_backgroundColour),
                null,
                null,
                HashMap<TemplateFonts, Font>().insertValues(
                        listOf(
                                Pair(TemplateFonts.FONT_TITLE,       Font(mContext.getString(R.string.defaults_helperScreens_title_color),      "TimesModern-Bold",              mContext.resources.getInteger(R.integer.defaults_helperScreens_title_textSize))) ,
                                Pair(TemplateFonts.FONT_DESCRIPTION, Font(mContext.getString(R.string.defaults_helperScreens_desc_color),       "TimesModern-Regular",           mContext.resources.getInteger(R.integer.defaults_helperScreens_desc_textSize)))
                        )
                )
        )
    }



}
