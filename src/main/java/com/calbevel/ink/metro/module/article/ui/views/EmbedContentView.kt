/*
 * Hosts one embedded child view inside a clipped container and switches between that content and a
 * shared loading/error panel. The binding is created in onFinishInflate, so every other method
 * needs the view to have been inflated from XML first. The public id fields are read only when
 * showLoading or showError runs, so they must be set before those calls to take effect.
 * setExpandable separately adds or removes a ripple foreground and a click action on the
 * container.
 */
package com.calbevel.ink.metro.module.article.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import unnamed.DrawableResources2
import unnamed.EmbedContentBinding
import unnamed.gone
import unnamed.invisible
import unnamed.visible

class EmbedContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resource ids for the status panel; -1 means not provided, and the matching text or image is
     * then left as it was.
     */
    var iconDrawableId = -1
    var loadingStringId = -1
    var errorStringId = -1
    var expandDrawableId = -1
    var expandStringId = -1

    /**
     * Assigned only in onFinishInflate; calling any other method before inflation throws because
     * the lateinit is still unset.
     */
    private lateinit var binding: EmbedContentBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = EmbedContentBinding.bind(this)

        // Only the container is clipped to its outline
        binding.contentViewLayout.clipToOutline = true
    }

    /**
     * Only re-applies params to a view that already has a parent; a detached view is ignored, so
     * replaceContentView is needed to attach it first.
     */
    fun updateContentView(view: View, layoutParams: LayoutParams) {
        if (view.parent != null) {
            binding.contentViewContainer.updateViewLayout(view, layoutParams)
        }
    }

    fun replaceContentView(view: View, layoutParams: LayoutParams) {
        binding.contentViewContainer.apply {
            // Removing first lets the same view be re-added with new params without the
            // child-already-has-a-parent error when it is already in this container.
            removeView(view)
            addView(view, layoutParams)
        }
    }

    fun showBorder() {
        binding.contentViewLayout.background = ContextCompat.getDrawable(context, DrawableResources2.border_article_embed_element)
    }

    fun hideBorder() {
        binding.contentViewLayout.background = null
    }

    /**
     * Display the content as loadingLayout & hide the content.
     */
    fun showLoading() {
        binding.contentViewLayout.invisible()
        binding.contentViewLoadingLayout.visible()
        isClickable = false

        //TODO: default string when loading string is not provided?
        if (loadingStringId != -1) {
            binding.contentViewLoadingText.text = context.getString(loadingStringId)
        }

        //TODO: default icon if none provided?
        if (iconDrawableId != -1) {
            binding.contentViewImage.setImageResource(iconDrawableId)
        }
    }

    /**
     * Display the content as error layout & hide the content.
     */
    fun showError() {
        // The error state reuses the loading panel, text view and icon; only the string id differs
        // from showLoading.
        binding.contentViewLayout.invisible()
        binding.contentViewLoadingLayout.visible()
        isClickable = false

        //TODO: default string when error string is not provided?
        if (errorStringId != -1) {
            binding.contentViewLoadingText.text = context.getString(errorStringId)
        }

        //TODO: default icon if none provided?
        if (iconDrawableId != -1) {
            binding.contentViewImage.setImageResource(iconDrawableId)
        }
    }

    /**
     * Display the content & hide the loadingLayout layout.
     */
    fun showContent() {
        binding.contentViewLayout.visible()
        // The panel is gone so it takes no space, while in the other states the content is only
        // invisible and keeps its size.
        binding.contentViewLoadingLayout.gone()
        isClickable = true
    }

    fun setExpandable(isExpandable: Boolean, expandAction: () -> Unit = ::noOpAction) {
        if (isExpandable) {
            binding.contentViewExpandText.visible()
            binding.contentViewDivider.visible()
            val outValue = TypedValue()
            // Resolves the theme's borderless ripple so the whole container shows touch feedback
            // when it is expandable.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            binding.contentViewLayout.foreground = ContextCompat.getDrawable(context, outValue.resourceId)
            binding.contentViewLayout.setOnClickListener { onExpandClicked(expandAction, it) }
        } else {
            binding.contentViewExpandText.gone()
            binding.contentViewDivider.gone()
            // Clearing the foreground and listener fully undoes the expandable state, so the
            // method can be called repeatedly to toggle it.
            binding.contentViewLayout.foreground = null
            binding.contentViewLayout.setOnClickListener(null)
        }
    }

    private fun noOpAction() {

    }

    private fun onExpandClicked(block: () -> Unit, view: View) {
        block.invoke()
    }
}
