/*
 * Holds the settings for a custom snackbar and builds and shows it on demand. Values come from the
 * constructor or from the with* methods, which are exposed only as function-reference properties.
 * show() creates a Material Snackbar with empty text, hides its default text view and inserts an
 * inflated binding layout. That layout carries a message built from a bold title, the body and
 * trailing periods. The content view is held weakly, so show() does nothing once that view has
 * been collected.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

class SnackbarBuilder(
    contentView: View,
    private var titleText: String? = null,
    private var bodyText: String = "",
    private var subtitleText: String? = null,
    private var duration: Int = contentView.context.resources.getInteger(R.integer.snackbar_duration),
    private var anchorView: View? = null,
    private var actionText: String? = null,
    private var actionTextResId: Int? = null,
    private var actionListener: ((Snackbar) -> Unit)? = null,
    dismissListener: ((Int) -> Unit)? = null,
    private var bottomMargin: Int = 0
) {

    private val spannableHelper = AndroidDeviceInfo(contentView.context)
    /**
     * A weak reference keeps the builder from holding on to the screen's view hierarchy.
     */
    private val contentViewRef = WeakReference(contentView)
    private var snackbar: Snackbar? = null
    private var dismissCallback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null

    private var dismissListener: ((Int) -> Unit)? = dismissListener

    /**
     * Each setter property is a bound reference to a with* method and returns this builder, so
     * calls can be chained through the property.
     */
    val titleTextSetter = ::withTitleText

    val bodyTextSetter = ::withBodyText

    val subtitleSetter = ::withSubtitle

    private val anchorViewSetter = ::withAnchorView

    private val actionTextSetter = ::withActionText

    private val actionTextResIdSetter = ::withActionTextResId

    private val durationSetter = ::withDuration

    val marginSetter = ::withMargin

    private val actionListenerSetter = ::withActionListener

    private val dismissListenerSetter = ::withDismissListener

    private fun withDismissListener(listener: (Int) -> Unit): SnackbarBuilder {
        dismissListener = listener
        return this
    }

    private fun withDuration(duration: Int): SnackbarBuilder {
        this.duration = duration
        return this
    }

    private fun withTitleText(titleText: String): SnackbarBuilder {
        this.titleText = titleText
        return this
    }

    private fun withActionListener(listener: (Snackbar) -> Unit): SnackbarBuilder {
        actionListener = listener
        return this
    }

    private fun withActionText(actionText: String): SnackbarBuilder {
        this.actionText = actionText
        return this
    }

    private fun withActionTextResId(actionTextResId: Int): SnackbarBuilder {
        this.actionTextResId = actionTextResId
        return this
    }

    private fun withAnchorView(anchorView: View): SnackbarBuilder {
        this.anchorView = anchorView
        return this
    }

    private fun withBodyText(bodyText: String): SnackbarBuilder {
        this.bodyText = bodyText
        return this
    }

    private fun withMargin(bottomMargin: Int): SnackbarBuilder {
        this.bottomMargin = bottomMargin
        return this
    }

    private fun withSubtitle(subtitleText: String?): SnackbarBuilder {
        this.subtitleText = subtitleText
        return this
    }

    /**
     * Adds a period unless the text already ends with one; "Saved" becomes "Saved.", "Done." stays
     * as it is, and an empty builder becomes ".".
     */
    private fun appendPeriodIfMissing(builder: SpannableStringBuilder) {
        if (builder.isEmpty() || builder[builder.lastIndex] != '.') {
            builder.append(".")
        }
    }

    private fun onActionClicked(snackbar: Snackbar, @Suppress("UNUSED_PARAMETER") view: View) {
        actionListener?.invoke(snackbar)
    }

    fun show() {
        val view = contentViewRef.get() ?: return
        // The text is empty because the default text view is hidden below and the inflated layout
        // shows the message.
        val snackbar = Snackbar.make(
            view, "", duration
        )
        anchorView?.let {
            snackbar.setAnchorView(it)
        }
        // The callback is kept in a field and forwards the dismiss event code to dismissListener,
        // if one is set.
        dismissCallback = object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                super.onDismissed(transientBottomBar, event)
                dismissListener?.invoke(event)
            }
        }
        snackbar.addCallback(dismissCallback)
        // The width always comes from a dimension resource, replacing the snackbar's own width.
        snackbar.view.layoutParams.width = snackbar.view.context.resources.
            getDimensionPixelOffset(R.dimen.snackbar_default_width)
        (if (bottomMargin > 0) snackbar.view.layoutParams else null).apply {
            (this as? ViewGroup.MarginLayoutParams)?.apply {
                this.setMargins(leftMargin, topMargin, rightMargin, this@SnackbarBuilder.bottomMargin)
                snackbar.view.layoutParams = this
            }
        }
        // The cast throws if the snackbar view is not a SnackbarLayout.
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        // A transparent background leaves the inflated layout as the visible surface.
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(snackbarLayout.context, android.R.color.transparent))
        // The default text view is hidden; the inflated custom layout shows the message instead
        snackbarLayout.findViewById<View>(MaterialR.id.snackbar_text).visibility = View.INVISIBLE
        val inflater = LayoutInflater.from(snackbarLayout.context)
        val binding = SnackbarLayoutBinding.inflate(inflater, snackbarLayout, false)
        val snackbarMessage = SpannableStringBuilder()
        // The bold span covers only the title characters; for the title "Error" it spans indices 0
        // to 5.
        titleText?.let {
            val startIndex = snackbarMessage.length
            val boldSpan = StyleSpan(Typeface.BOLD)
            snackbarMessage.append(it)
            snackbarMessage.setSpan(boldSpan, startIndex, snackbarMessage.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Tablets keep the title on the same line with a period, giving "Error.Body." with no
            // space between. Other devices put the body on a new line.
            if (spannableHelper.isTablet()) {
                appendPeriodIfMissing(snackbarMessage)
            } else {
                snackbarMessage.append("\n")
            }
        }
        snackbarMessage.append(bodyText)
        // The body is always followed by a period. With an empty body on a phone, the message ends
        // "Error\n.".
        appendPeriodIfMissing(snackbarMessage)
        binding.setMessage(SpannedString.valueOf(snackbarMessage))
        subtitleText?.let { binding.setSubtitle(it) }
        // The action button gets its text and click handling only when actionText is set.
        actionText?.let {
            binding.setActionText(it)
            binding.actionButton.setOnClickListener { view -> onActionClicked(snackbar, view) }
        }
        // Index 0 places the custom view first among the layout's children.
        snackbarLayout.addView(binding.root, 0)
        this.snackbar = snackbar
        snackbar.show()
    }
}
