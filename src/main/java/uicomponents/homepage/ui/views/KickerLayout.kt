/*
 * Shows a signifier as one line of styled text beside an icon that is only visible for LIVE
 * signifiers. Setting kicker or calling bind shows the capitalised label in bold and in the
 * signifier's colour before the tag. bindFiltered shows only the tag, with the given filter words
 * removed. Both go through renderKicker, which builds the spans and hides the whole layout when
 * the text is blank.
 */
package uicomponents.homepage.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import java.util.Locale

import uicomponents.model.SignifierType

import unnamed.R.font as FontResources
import unnamed.KickerLayoutBinding
import unnamed.R.string as StringResourceIds
import unnamed.R.styleable as StyleableResources
import unnamed.DrawableResources

class KickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private var binding: KickerLayoutBinding? = null
    private var iconRes = 0
    var kicker: SignifierType? = null
        set(value) {
            // Binding runs before the field is stored, and a null value leaves the shown text and
            // icon unchanged.
            if (value != null) {
                bind(value)
            }
            field = value
        }

    init {
        binding = KickerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {

            val array = context.obtainStyledAttributes(
                it, StyleableResources.KickerLayoutAttributes,
                defStyleAttr, 0
            )

            // Falls back to the ic_live drawable when the attribute is absent.
            setKickerIcon(
                array.getResourceId(
                    StyleableResources.KickerLayoutAttributes_kickerIcon,
                    DrawableResources.ic_live
                )
            )

            array.recycle()

        }
    }

    /**
     * Sets the typeface for both measuring and drawing, so the measured width matches what is
     * painted.
     */
    class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.setTypeface(typeface)
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }

    // Removes every filter word from the tag, then tidies up leftover spaces and commas.
    private fun stripFilters(tag: String, filter: List<String>): String {
        // Matching ignores case; e.g. tag 'Cricket, Sport' with filter ['sport'] becomes 'Cricket,
        // ', then 'Cricket,' after trimming spaces and 'Cricket' after trimming commas.
        var t = filter.fold(tag) { acc, elem ->
            acc.replace(elem, "", true)
        }
        t = t.replace("  ", " ")
        t = t.trim(' ')
        t = t.replace(",,", ",")
        t = t.trim(',')
        return t
    }

    private fun renderKicker(kicker: SignifierType, filter: List<String>, text: String) {
        binding?.let {
            val tagFiltered = stripFilters(kicker.tag, filter)
            val secTagFiltered = stripFilters(kicker.secondaryTag, filter)
            // When filtering emptied the tag, fall back to the first secondary tag.
            val finalTag = if (filter.isEmpty() || tagFiltered.isNotEmpty()) tagFiltered else secTagFiltered.split(",")[0]
            // The margin string always sits between text and tag; with empty text, any leading
            // whitespace it leaves is removed by the trim before display.
            val tag = text + resources.getString(StringResourceIds.kicker_text_margin_) + finalTag
            val string = SpannableString(tag)
            val boldType = ResourcesCompat.getFont(context, FontResources.secondary_bold)
            val regularType = ResourcesCompat.getFont(context, FontResources.secondary_regular)
            // Bold and colour cover the first label-length characters, which bind fills with the
            // capitalised label; the margin and tag after them get the regular face.
            if (text.isNotEmpty()) {
                string.setSpan(boldType?.let { TypefaceSpan(it) }, 0, kicker.label.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                string.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, kicker.colorRes)), 0, kicker.label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                string.setSpan(regularType?.let { TypefaceSpan(it) }, kicker.label.length, string.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                string.setSpan(regularType?.let { TypefaceSpan(it) }, 0, string.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            it.kickerText.text = string.trim()
            // Decides on the trimmed text, so whitespace-only content hides the whole layout, icon
            // included.
            visibility = if (string.trim().isEmpty()) GONE else VISIBLE
        }
    }

    private fun setKickerIcon(icon: Int) {
        binding?.icon?.setImageResource(icon)
        iconRes = icon
    }

    fun bind(kicker: SignifierType) {
        binding?.let {
            it.icon.visibility = if (kicker is SignifierType.LIVE) VISIBLE else GONE
            val filter = listOf<String>()
            val text = kicker.label
            // Only the first character is uppercased, locale-neutrally, e.g. 'live now' becomes
            // 'Live now'.
            val labelText = text.replaceFirstChar {
                it.uppercase(Locale.ROOT)
            }
            renderKicker(kicker, filter, labelText)
        }
    }

    /**
     * Empty text puts the whole line in the regular face; if filtering empties the tag,
     * renderKicker shows the first comma-separated entry of the filtered secondary tag instead.
     */
    fun bindFiltered(kicker: SignifierType, filter: List<String>) {
        binding?.let {
            it.icon.visibility = if (kicker is SignifierType.LIVE) VISIBLE else GONE
            val text = ""
            renderKicker(kicker, filter, text)
        }
    }
}
