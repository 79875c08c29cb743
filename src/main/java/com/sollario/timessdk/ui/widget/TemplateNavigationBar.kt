/*
 * Builds the reader's template navigation bar: it inflates a tabbed layout and, for toolbar config
 * items, creates or re-styles item views for logos, nested "view" groups, the current section
 * title, vertical keylines and the edition date. Data for these items comes from an
 * IContentDelegate set through setDelegate, so the delegate should be in place before items are
 * built; otherwise the section title falls back to default text and the date stays null. Each
 * sizing override scales configured sizes by the SDK's screen density. Every override catches any
 * Throwable, reports it through ReaderManager.reportError, and then either falls back to the
 * superclass or leaves the view as it was.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.navigation.PSNavigationBarItemTextView
import com.sollario.reader_sdk.component.navigation.PSNavigationBarItemView
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.util.IContentDelegate
import com.sollario.utilities.ColourUtils

open class TemplateNavigationBar : PSNavigationBarView {
    /**
     * Source of the current edition and section; it is read while items are built and again in
     * checkUnhandledDisplayChange.
     */
    protected open var mContentDelegate: IContentDelegate? = null
    protected open var mLeftItemPadding: Padding? = null
    protected open var mRightItemPadding: Padding? = null
    /**
     * Found by id in init, and only when not in edit mode, so it stays null in layout previews.
     */
    protected open var rel_top_header: RelativeLayout? = null
    protected open var hasPushed: Boolean = false

    /**
     * Passes null attrs to the two-argument constructor, so every instance goes through the
     * superclass (context, attrs) path.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    fun updateTopBarVisibility(isVisible: Boolean) {
    }

    /**
     * The layout must contain templateNavigationBar_progressBar and rel_top_header, because init
     * looks both up by id in mRootView.
     */
    override fun getLayout(): Int {
        return R.layout.templatenavigation_bar_with_tabs
    }

    /**
     * Logo and bookmarkLogo items get a PSNavigationBarLogoView. Any other type, or an error that
     * is reported, is left to the superclass.
     */
    override fun getImageViewForType(naviItem: IConfigItem?): PSNavigationBarItemView {
        try {
            if (context != null) {
                if ("logo" == naviItem?.type || "bookmarkLogo" == naviItem?.type) {
                    //Logo
                    return PSNavigationBarLogoView(context)
                }
            }
        } catch (ex: Throwable) {
            // The error is wrapped as an EXCEPTION ContentException tagged with the runtime class
            // name. Control then continues to the superclass call below.
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
        return super.getImageViewForType(naviItem)
    }

    /**
     * Handles types by ToolbarItem.type. Items that are not ToolbarItems, unmatched types, a
     * "view" item with no nested items, and any caught error all end in the superclass handler.
     */
    override fun handleUnexpectedType(
        naviItem: IConfigItem?,
        itemState: PSConfigItemState?,
        animQueue: SparseArray<PSConfigItemState.ITEM_STATE>?,
        existingView: PSNavigationBarItemView?
    ): PSNavigationBarItemView? {
        try {
            if (context != null) {
                if (naviItem is ToolbarItem) {
                    if ("view" == naviItem.type) {
                        //This item has nested children (subtypes) to support


                        //Check if have sub Items that must be shown in this nested view as a group
                        val nestedItems = naviItem.items
                        // With a null or empty list nothing is built here, and the item drops
                        // through to the superclass.
                        if (nestedItems != null && !nestedItems.isEmpty()) {
                            //Yes, have sub items, create a nested view to hold them
                            var resultView: PSNavigationBarItemView? = null
                            // Reusing existingView keeps the same group view across refreshes
                            // instead of adding a second one.
                            if (existingView == null) {
                                //No existing view created, so lets create a new one
                                resultView = PSNavigationBarNestedItemView(context)
                            } else {
                                //We already have a view created, so re-use it
                                resultView = existingView
                            }

                            //Create layout for this custom nested view
                            val layoutParams =
                                LinearLayoutCompat.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            resultView.setLayoutParams(layoutParams)

                            //We now need to process all the items that are contained within this VIEW
                            val countOfItemsInView = nestedItems.size
                            //Inc count to show we have items
                            mWaitingCount += countOfItemsInView

                            // The waiting count is raised by the number of children before
                            // setupItems fills the group's content view, then lowered once for the
                            // group itself. For example, 3 nested items give +3 and then -1, a net
                            // +2 from this method.
                            setupItems(resultView.getContentView() as ViewGroup, animQueue, nestedItems)

                            //Dec Count as we have finished processing the items
                            mWaitingCount--

                            //And return the finished view
                            return resultView
                        }
                    } else if ("logo" == naviItem.type || "bookmarkLogo" == naviItem.type) {
                        // The logo url is whatever the SDK manager returns for the delegate's
                        // edition. A non-TemplateEdition is passed as null, and a missing SDK
                        // manager leaves the url null.
                        val sdkMgr = SdkManagerInstance.getInstance()
                        var type: String? = null
                        if (sdkMgr != null) {
                            val e = mContentDelegate?.getEdition()
                            type = sdkMgr.getLogo(if (e is TemplateEdition) e else null)
                        }
                        // With a null state no url is set, but the image item is still built from
                        // naviItem.
                        if (itemState != null) {
                            itemState.url = type
                        }
                        return setupImageNaviItem(naviItem, itemState, existingView)
                    } else if ("section" == naviItem.type || "bookmarkSection" == naviItem.type) {
                        if (itemState != null) {
                            var currentSection: TemplateSection? =
                                null
                            currentSection =
                                mContentDelegate?.getCurrentSection()
                            // A known section supplies both the label and its RGB colour. Without
                            // one, the localized default title is used in black.
                            if (currentSection != null) {

                                itemState.label = currentSection.name //Add section name
                                itemState.textColor = ColourUtils.convertRgbToColour(currentSection.colour)

                            } else {
                                var defaultText: String =
                                    context.getString(R.string.browser_mycontent_sectionTitle) //Use the default section text
                                // The replace matches the exact text "| {{{sectionName}}}". A
                                // resource such as "My content | {{{sectionName}}}" becomes "My
                                // content " with a trailing space, and any other spacing leaves
                                // the placeholder in place.
                                defaultText =
                                    defaultText.replace("| {{{sectionName}}}", "") //Get rid of template style
                                itemState.label = defaultText
                                itemState.textColor = Color.BLACK
                            }
                        }
                        return setupTextNaviItem(naviItem, itemState)
                    } else if ("verticalKeyline" == naviItem.type) {
                        //Keyline
                        val resultView = PSNavigationBarKeyLineView(context)
                        // A state colour of 0 and a missing state both give colour int 0, which is
                        // fully transparent. This branch lowers the waiting count itself before
                        // returning the view.
                        resultView.setBackgroundColor(if (itemState != null) itemState.backgroundColor else 0)
                        mWaitingCount--
                        return resultView
                    } else if ("date" == naviItem.type || "bookmarkDate" == naviItem.type) {

                        //Add date
                        var date: String? = null
                        // The label is the edition's date. It stays null when there is no delegate
                        // or no edition.
                        val delegate = mContentDelegate
                        if (delegate == null) {
                            date = null
                        } else {
                            var e: PageCollection? = null
                            e = delegate.getEdition()

                            if (e != null) {
                                date = e.date //Has date
                            }
                        }
                        if (itemState != null) {
                            itemState.label = date
                        }
                        return setupTextNaviItem(naviItem, itemState)
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
        return super.handleUnexpectedType(naviItem, itemState, animQueue, existingView)
    }

    /**
     * For ToolbarItems, this sets the outer layout params. Nested groups and their children keep
     * any params they already have; other items get a width and height from the config size,
     * falling back to WRAP_CONTENT. Finally the item is centred vertically and given margins from
     * the item state.
     */
    override fun setupNaviItemLayoutParams(
        naviItemView: PSNavigationBarItemView?,
        configItem: IConfigItem?,
        itemState: PSConfigItemState?
    ) {
        try {
            if (configItem is ToolbarItem) {
                // The scale falls back to 1 without an SDK manager. For example, a configured
                // height of 40 with a scale of 2.5 gives 100 pixels.
                val scaleFactor = SdkManagerInstance.getInstance()?.screenDensityScale ?: 1f
                var isNestedView =
                    naviItemView is PSNavigationBarNestedItemView
                //Not a nested view, check if our parent is a nested view
                var parent = if (isNestedView) null else naviItemView?.parentView?.parent
                var linearLayoutParams: LinearLayout.LayoutParams? = null
                if (isNestedView || parent is PSNavigationBarNestedItemView) {
                    //This is a nested view, or our parent is a nested view, so reuse the existing params if present
                    linearLayoutParams = if (naviItemView!!.layoutParams == null) {
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            configItem.size?.height?.let { (it * scaleFactor).toInt() }
                                ?: ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        // Existing params must be LinearLayout.LayoutParams. A ClassCastException
                        // is caught and reported, and the view keeps its old params.
                        naviItemView.layoutParams as LinearLayout.LayoutParams
                    }
                } else {
                    linearLayoutParams = if (configItem.size == null) LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ) else LinearLayout.LayoutParams(
                        configItem.size?.width?.let { (it * scaleFactor).toInt() }
                            ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                        configItem.size?.height?.let { (it * scaleFactor).toInt() }
                            ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                linearLayoutParams!!.gravity = Gravity.CENTER_VERTICAL
                if (itemState != null) {
                    linearLayoutParams.leftMargin = itemState.mMarginLeft
                    linearLayoutParams.rightMargin = itemState.mMarginRight
                }
                if (naviItemView != null) {
                    naviItemView.layoutParams = linearLayoutParams
                }
            } else {
                super.setupNaviItemLayoutParams(naviItemView, configItem, itemState)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Styles the item's content view and sets its size. Children of nested groups only re-set
     * their own params and return. Other ToolbarItems with a background get a drawable, padding
     * and a tint, and then a scaled width and height when the config gives a size.
     */
    override fun setupNaviItemContentViewLayoutParams(
        naviItemView: PSNavigationBarItemView?,
        configItem: IConfigItem?,
        itemState: PSConfigItemState?
    ) {
        try {
            val parent = naviItemView?.parentView?.parent
            if (parent is PSNavigationBarNestedItemView) {
                //The view is a nested view, and it has already been setup
                naviItemView!!.layoutParams = naviItemView.layoutParams as ViewGroup.LayoutParams
                return
            }
            if (configItem is ToolbarItem) {
                val linearLayoutParamsContent = naviItemView?.contentView?.layoutParams as ViewGroup.LayoutParams
                // Styling also runs when itemState is null, not only when a background colour is
                // present.
                if ((itemState == null || itemState.backgroundColor != 0 || !TextUtils.isEmpty(configItem.backgroundColor))) {
                    if ("text" == configItem.type) {
                        var background: Drawable? = null
                        background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.button_material_style
                            )
                        // mutate gives this item its own drawable state, so the tint applied below
                        // does not spread to other views that use the same resource.
                        background = background?.mutate()
                        naviItemView!!.background = background
                        val paddingLarge = context.resources.getDimensionPixelSize(R.dimen.padding_large)
                        naviItemView.setPadding(paddingLarge, 0, paddingLarge, 0)
                    } else {
                        var background: Drawable? = null
                        background =
                            ContextCompat.getDrawable(
                                context,
                                com.sollario.reader_sdk.R.drawable.background_white_circular
                            )
                        background = background?.mutate()
                        naviItemView!!.background = background
                        val imageView = naviItemView.contentView
                        if (imageView is ImageView) {
                            val padding = context.resources.getDimensionPixelSize(R.dimen.toolbar_icon_padding)
                            imageView.setPadding(padding, padding, padding, padding)
                        }
                    }
                    // The state's colour wins whenever a state exists, even when it is 0. The
                    // config colour is used only when itemState is null.
                    val backgroundColour =
                        itemState?.backgroundColor ?: ColourUtils.convertRgbToColour(configItem.backgroundColor)
                    val stylingManager = ReaderManagerInstance.getInstance().stylingManager
                    if (stylingManager != null) {
                        stylingManager.applyImageTint(
                            naviItemView,
                            "reader_secondary",
                            configItem.currentState?.name,
                            backgroundColour
                        )
                    }
                    linearLayoutParamsContent.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                // A width of 24 at scale 3 gives 72 pixels. Keylines always fill the parent's
                // height, and "view" groups wrap their content, whatever height is configured.
                if (configItem.size != null) {
                    val scale = SdkManagerInstance.getInstance()?.screenDensityScale ?: 1f
                    if (configItem.size?.width != null) {
                        linearLayoutParamsContent.width = ((configItem.size?.width ?: 0) * scale).toInt()
                    }
                    if (configItem.type == "verticalKeyline") {
                        linearLayoutParamsContent.height = ViewGroup.LayoutParams.MATCH_PARENT
                    } else if (configItem.type == "view") {
                        linearLayoutParamsContent.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else if (configItem.size?.height != null) {
                        linearLayoutParamsContent.height = ((configItem.size?.height ?: 0) * scale).toInt()
                    }
                } else {
                    //No size has been set, continue with the default handling
                    super.setupNaviItemContentViewLayoutParams(naviItemView, configItem, itemState)
                    return
                }
                // Assigning the params again makes the content view lay itself out with the new
                // size.
                naviItemView!!.contentView?.layoutParams = linearLayoutParamsContent
            } else {
                super.setupNaviItemContentViewLayoutParams(naviItemView, configItem, itemState)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Returning true makes the section item be removed and re-created. For example, a label of
     * "News" while the current section is "Sport" returns true, and a null label with a null name
     * returns false.
     */
    override fun checkUnhandledDisplayChange(naviItem: IConfigItem?, itemState: PSConfigItemState): Boolean {
        if ("section" == naviItem?.type || "bookmarkSection" == naviItem?.type) {
            //Check for a change in section title, if so we need to return true, so it is removed and re-created
            var name: String? = null
            name =
                mContentDelegate?.getCurrentSection()?.name
            return if (itemState.label == null) name != null else itemState.label != name
        }
        return super.checkUnhandledDisplayChange(naviItem, itemState)
    }

    /**
     * Builds the text view through the superclass, then applies the configured font and limits the
     * text to one line, ending with an ellipsis.
     */
    override fun setupTextNaviItem(naviItem: IConfigItem?, itemState: PSConfigItemState?): PSNavigationBarItemView {
        val itemView = super.setupTextNaviItem(naviItem, itemState)
        try {
            if (itemView is PSNavigationBarItemTextView && naviItem is ToolbarItem) {
                val configFont = naviItem.font
                // If the content view is not a TextView, the cast throws. The error is reported,
                // and the single-line settings below are skipped.
                if (configFont != null) {
                    val stylingManager = ReaderManagerInstance.getInstance().stylingManager
                    val view = itemView.contentView

                    //Add custom font if it exists
                    (view as TextView).typeface = stylingManager.getFont(configFont.name)
                }
                if (itemView.contentView is TextView) {
                    val view = itemView.contentView as TextView
                    view.maxLines = 1
                    view.ellipsize = TextUtils.TruncateAt.END
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
        return itemView
    }

    /**
     * super.init runs first so that mRootView exists before the lookups.
     */
    protected override fun init(ctx: Context?) {
        super.init(ctx)
        try {
            // isInEditMode is true in the layout editor preview, where these lookups are skipped.
            if (!isInEditMode) {

                mProgressBar = mRootView.findViewById(R.id.templateNavigationBar_progressBar)
                rel_top_header = mRootView.findViewById(R.id.rel_top_header)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    fun getDelegate(): IContentDelegate? {
        return mContentDelegate
    }

    /**
     * Set this before items are built or refreshed, because the section, date and logo branches
     * read it at that time.
     */
    fun setDelegate(contentDelegate: IContentDelegate?) {
        this.mContentDelegate = contentDelegate
    }

    fun setLeftItemPadding(padding: Padding?) {
        mLeftItemPadding = padding
    }

    fun setRightItemPadding(padding: Padding?) {
        mRightItemPadding = padding
    }

    /**
     * Every action, including OPEN_CUSTOM_VIEW with a "data" or "textsize" value, ends by
     * returning the superclass's result.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            if (action?.name == Action.ActionName.OPEN_CUSTOM_VIEW) {
                val params: HashMap<Action.ActionParam, Any>? = action?.params
                if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                    if (params.get(Action.ActionParam.CUSTOM_VIEW) is String && !TextUtils.isEmpty(params.get(Action.ActionParam.CUSTOM_VIEW) as String?)) {
                        when (params.get(Action.ActionParam.CUSTOM_VIEW) as String?) {
                            "data" -> {
                            }

                            "textsize" -> {
                            }
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
        return super.handleAction(action)
    }
}
