/*
 * Adapts a template reader page to the SDK's configuration and toolbars. Before rendering, it
 * fills placeholders in the HTML template with font names, sizes, colours, masthead text and a
 * logo. It keeps the root view's top padding and the web view container's bottom margin in step
 * with the delegate's toolbar sizes, using delayed posts of shared runnables. It reacts to
 * toolbar, font-size and touch-block actions and turns taps on "clickedImage" into a custom-view
 * action. The fields mHeaderHeight, mFooterHeight and mBlockTouch are shared by the action
 * handler, the padding update and the tap handler.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.listener.TemplateGenerationListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import com.sollario.timessdk.SdkManagerInstance

open class SdkTemplatePageFragment : TemplatePageFragment() {
    /**
     * Last header toolbar height seen; TOOLBAR_CHANGED compares against it to skip reposting when
     * nothing changed, and updatePadding refreshes it.
     */
    protected open var mHeaderHeight: Int = 0
    protected open var mFooterHeight: Int = 0
    /**
     * While true, handleArticleSelected returns at once, so taps reach neither the custom-view
     * logic nor the superclass; only a Boolean BLOCK_READER_TOUCH flag changes it.
     */
    protected open var mBlockTouch: Boolean = false

    // Kept as single instances so that pending posts can actually be removed again
    private val updatePaddingRunnable = Runnable { updatePadding.invoke() }
    /**
     * The lambda property is read when the runnable runs, so a subclass overriding loadArticles as
     * a property is honoured.
     */
    private val loadArticlesRunnable = Runnable { loadArticles.invoke() }

    override fun onCreate(inSavedInstance: Bundle?) {
        super.onCreate(inSavedInstance)
        // Text scale comes from the SDK instance, falling back to 1f when there is none.
        setMCurrentTextSize(SdkManagerInstance.getInstance()?.currentTextSize ?: 1f)
    }

    override fun onDestroyView() {
        // Drops a queued padding update so it does not run against a view being torn down.
        mRootView?.removeCallbacks(updatePaddingRunnable)
        super.onDestroyView()
    }

    /**
     * Handles three actions locally, then always returns the superclass's result, even after a
     * caught and reported error.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            when(action?.name) {
                ActionName.TOOLBAR_CHANGED -> {
                    val headerHeight = mDelegate?.getHeaderToolbarHeight(getMTemplatePage()) ?: 0
                    val footerHeight = mDelegate?.getFooterToolbarHeight(getMTemplatePage()) ?: 0
                    // Remove-then-postDelayed debounces: several height changes within 333 ms
                    // collapse into one padding update, e.g. header 0 to 56 then 56 to 48 runs
                    // updatePadding once.
                    if(headerHeight != mHeaderHeight || footerHeight != mFooterHeight) {
                        mHeaderHeight = headerHeight
                        mFooterHeight = footerHeight
                        mRootView?.removeCallbacks(updatePaddingRunnable)
                        mRootView?.postDelayed(updatePaddingRunnable, 333)
                    }
                }
                ActionName.UPDATE_SETTING -> {
                    if (action?.params?.containsKey(ActionParam.FONT_SIZE) == true) {
                        // A missing value defaults to "textSizeMedium"; a non-String value fails
                        // the cast and is reported. loadTemplate then reloads with the new size.
                        val textSize = action.params?.get(ActionParam.FONT_SIZE) ?: "textSizeMedium"
                        setMCurrentTextSize(SdkManagerInstance.getInstance()?.convertToTextSize(textSize as String) ?: 1.0f)
                        loadTemplate()
                    }
                }
                ActionName.BLOCK_READER_TOUCH -> {
                    if(action?.params?.containsKey(ActionParam.FLAG) == true) {
                        action.params?.get(ActionParam.FLAG)?.let { flag ->
                            if(flag is Boolean) {
                                mBlockTouch = flag
                            }
                        }
                    }
                }
                else -> {}
            }
        } catch (ex: Throwable) {
            // Errors are reported instead of thrown so the superclass handler still runs.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
        return super.handleAction(action)
    }

    /**
     * Hook for subclasses to rewrite a pullout section's logo URL; a null or empty result falls
     * back to the edition logo.
     */
    protected open fun getSectionLogo(logoUrl:String?):String? {
        return logoUrl
    }

    /**
     * Schedules the real load instead of loading directly; both runnables are removed first so at
     * most one of each is queued.
     */
    override fun loadArticles() {
        try {
            if (mRootView != null) {
                mRootView?.removeCallbacks(updatePaddingRunnable)
                mRootView?.removeCallbacks(loadArticlesRunnable)
                mRootView?.postDelayed(updatePaddingRunnable, 333)
                // The load runs on the next message loop pass and the padding update about 333 ms
                // later.
                mRootView?.post(loadArticlesRunnable)
            } else {
                // Without a root view nothing is scheduled; only a stack trace is printed.
                Exception("NoRootView()").printStackTrace()
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Runs the superclass load only once a template page is set, otherwise the posted call does
     * nothing.
     */
    protected open val loadArticles: () -> Unit = {
        if (getMTemplatePage() != null) {
            super.loadArticles()
        }
    }

    /**
     * Each replace is case-sensitive and replaces every occurrence. Because results are stored
     * back into the template, a later call on the same template finds these placeholders already
     * filled.
     */
    override fun renderContents(edition: TemplateEdition?, listener: TemplateGenerationListener?) {
        try {
            // With no template, super.renderContents is not called at all.
            if (getMHtmlTemplate() == null) return

            val configModel = SdkManagerInstance.getInstance()?.configModel;
            if (configModel != null) {
                // Null fonts leave the font, size and colour placeholders untouched, while the
                // masthead is still filled.
                val fonts = configModel.fonts
                if (fonts != null) {
                    // Four name placeholders map to section-front headline and body, then article
                    // headline and body.
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "StyleFont1Name",
                        fonts.sectionFront?.headline?.name ?: "",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "StyleFont2Name",
                        fonts.sectionFront?.body?.name ?: "",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "StyleFont3Name",
                        fonts.article?.headline?.name ?: "",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "StyleFont4Name",
                        fonts.article?.body?.name ?: "",
                        false
                    ))
                    // Sentinel pixel sizes become configured sizes, e.g. headline size 24 turns
                    // "1000px" into "24px"; a missing size gives "0px".
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "1000px",
                        "${fonts.sectionFront?.headline?.size ?: 0}px",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "2000px",
                        "${fonts.sectionFront?.body?.size ?: 0}px",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "3000px",
                        "${fonts.article?.headline?.size ?: 0}px",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "4000px",
                        "${fonts.article?.body?.size ?: 0}px",
                        false
                    ))
                    // Colour names are replaced with an rgb() wrapper, e.g. "255,0,0" gives
                    // "rgb(255,0,0)"; a missing colour gives "rgb(auto)".
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "darkgoldenrod",
                        "rgb(${fonts.sectionFront?.headline?.color ?: "auto"})",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "darkolivegreen",
                        "rgb(${fonts.sectionFront?.body?.color ?: "auto"})",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "dodgerblue",
                        "rgb(${fonts.article?.headline?.color ?: "auto"})",
                        false
                    ))
                    setMHtmlTemplate(getMHtmlTemplate()?.replace(
                        "lightgoldenrodyellow",
                        "rgb(${fonts.article?.body?.color ?: "auto"})",
                        false
                    ))
                }
                setMHtmlTemplate(getMHtmlTemplate()?.replace(
                    "{{{Edition.MastHeadLeft}}}",
                    configModel.masthead?.left?.value ?: "",
                    false
                ))
                setMHtmlTemplate(getMHtmlTemplate()?.replace(
                    "{{{Edition.MastHeadRight}}}",
                    configModel.masthead?.right?.value ?: "",
                    false
                ))
            } else {
                // Without a config, both masthead placeholders are removed.
                setMHtmlTemplate(getMHtmlTemplate()?.replace("{{{Edition.MastHeadLeft}}}", "", false))
                setMHtmlTemplate(getMHtmlTemplate()?.replace("{{{Edition.MastHeadRight}}}", "", false))
            }
            var sectionLogoUrl:String = "";
            // For pullout pages, the first section whose name matches the page's section, ignoring
            // case, supplies the logo.
            if(getMTemplatePage() != null && getMTemplatePage()!!.isPullout()) {
                sectionLogoUrl = ""
                val sectionConfig: TemplateSection? = edition?.templateSections?.firstOrNull {
                    it -> it.name.equals(getMTemplatePage()?.section, ignoreCase = true)
                }
                if(sectionConfig != null)
                    sectionLogoUrl = getSectionLogo(sectionConfig.logoUrl) ?: ""
            }
            // Fallback covers non-pullout pages, no matching section, and an empty result from
            // getSectionLogo; a null edition logo becomes an empty string.
            if(TextUtils.isEmpty(sectionLogoUrl)) {
                sectionLogoUrl = SdkManagerInstance.getInstance()?.getLogo(edition).orEmpty()
            }
            setMHtmlTemplate(getMHtmlTemplate()?.replace("{{{Edition.Logo}}}", sectionLogoUrl, false))

            // Reached only when no earlier step threw; an exception skips rendering and is only
            // reported.
            super.renderContents(edition, listener)
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Recomputes both toolbar heights and the target paddings. When the delegate gives no value,
     * the current padding is used, so no delegate means no change.
     */
    protected open val updatePadding: () -> Unit = {
        try {
            mHeaderHeight = mDelegate?.getHeaderToolbarHeight(getMTemplatePage()) ?: 0
            mFooterHeight = mDelegate?.getFooterToolbarHeight(getMTemplatePage()) ?: 0

            if (mRootView != null) {
                val topPadding =
                    mDelegate?.getTopPadding(getMTemplatePage()) ?: mRootView?.paddingTop ?: 0
                val bottomPadding =
                    mDelegate?.getBottomPadding(getMTemplatePage()) ?: mRootView?.paddingBottom ?: 0

                var changePadding = false
                // Top is compared with the root's paddingTop, and bottom with the container's
                // bottomMargin, or with the root's paddingBottom when the params are not
                // ConstraintLayout params. For example, target top 56 against current 0 triggers
                // an update.
                if (topPadding != mRootView?.paddingTop) {
                    changePadding = true
                } else if (bottomPadding != ((mWebViewContainer.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin ?: mRootView?.paddingBottom)) {
                    changePadding = true
                }

                if (changePadding) {
                    // The bottom padding is applied as the web view container's margin
                    if (mWebViewContainer.layoutParams is ConstraintLayout.LayoutParams) {
                        (mWebViewContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                            bottomPadding
                    }

                    // Only the top padding changes here; left, right and bottom keep their current
                    // values.
                    mRootView?.setPadding(
                        mRootView?.paddingLeft ?: 0,
                        topPadding,
                        mRootView?.paddingRight ?: 0,
                        mRootView?.paddingBottom ?: 0
                    )
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    override fun handleArticleSelected(href: String?, articleIndex: Int?) {
        if(mBlockTouch) {
            return;
        }
        try {
            // The condition holds only when href is exactly "clickedImage".
            if (!TextUtils.isEmpty(href) && !TextUtils.isDigitsOnly(href) && "clickedImage" == href) {

                //OPEN CUSTOM VIEW
                val action = Action(Action.ActionName.OPEN_CUSTOM_VIEW, javaClass.simpleName)
                SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addDefaultParams(action) //Add common params

                // The first article supplies GUID and media; an empty list throws here and is
                // reported, so no action is sent.
                val article = getMArticles()?.get(0);

                action.addParam(ActionParam.CUSTOM_VIEW, "clickedImage")
                action.addParam(ActionParam.PAGE, mContent)
                action.addParam(ActionParam.PAGE_INDEX, mDelegate?.getIndexForPageId(getMTemplatePage()?.id))
                action.addParam(ActionParam.PAGE_GUID, article?.articleGuid)
                action.addParam(ActionParam.EDITION, mDelegate?.getEdition())
                action.addParam(ActionParam.VALUE, articleIndex)
                // An articleIndex outside the media list throws and is reported in the same way.
                action.addParam(ActionParam.MEDIA_OBJECT, if (articleIndex != null) article?.media?.get(articleIndex) else null)
                getMReaderManager()?.actionManager?.notify(action)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
        // The superclass always handles the tap afterwards, whether or not the custom-view action
        // was sent.
        super.handleArticleSelected(href,articleIndex)

    }

    override fun obtainBase64ImageGalleryIcon(): String? {
        // The delegate's icon wins; null or empty falls back to the superclass icon.
        val iconValue = mDelegate?.getImageGalleryIcon();
        if(!TextUtils.isEmpty(iconValue)) return iconValue;
        return super.obtainBase64ImageGalleryIcon();
    }

    override fun obtainBase64VideoGalleryIcon(): String? {
        // Same precedence as the image icon: a non-empty delegate value, otherwise the superclass.
        val iconValue = mDelegate?.getVideoGalleryIcon();
        if(!TextUtils.isEmpty(iconValue)) return iconValue;
        return super.obtainBase64VideoGalleryIcon();
    }

    override fun getWebViewFragment(): PopupWebViewFragment {
        // Each call creates a new TemplateWebViewFragment for popups.
        return TemplateWebViewFragment();
    }
}
