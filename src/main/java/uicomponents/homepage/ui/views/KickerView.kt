/*
 * Renders a signifier as one styled line of text: an optional leading icon, the bold coloured
 * label, the category, the tag and an external-link icon, in that order. Each piece is appended
 * between a pushSpan and its popSpan on one KTruss. Pieces whose source is zero, null, empty or
 * false are skipped. The view hides itself when the built text is empty.
 */
package uicomponents.homepage.ui.views

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textview.MaterialTextView

import uicomponents.model.SignifierType
import uicomponents.model.utils.KTruss

import unnamed.ColorResources
import unnamed.R.dimen as DimenResources
import unnamed.DrawableResources

class KickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MaterialTextView(context, attrs, defStyle) {

    fun bindKicker(kicker: SignifierType) {
        // Only top and bottom padding change; start and end keep their current values.
        setPaddingRelative(
            paddingStart,
            context.resources.getDimensionPixelOffset(DimenResources.story_tile_label_padding),
            paddingEnd,
            context.resources.getDimensionPixelOffset(DimenResources.story_tile_label_padding)
        )
        KTruss().apply {
            kicker.icon
                .takeUnless { it == 0 }
                ?.let { icon ->
                    val verticalAlignment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ImageSpan.ALIGN_CENTER else ImageSpan.ALIGN_BASELINE
                    // The image span covers a single appended space; ImageSpan.ALIGN_CENTER exists
                    // only from API 29, so older devices align to the baseline.
                    pushSpan(ImageSpan(context, icon, verticalAlignment))
                        .append(' ')
                        .popSpan()
                }
            if (kicker.label.isNotEmpty()) {
                // The label gets both bold and its colour, its first character uppercased, and two
                // trailing spaces as a separator.
                pushSpan(StyleSpan(Typeface.BOLD))
                    .pushSpan(ForegroundColorSpan(
                        ResourcesCompat.getColor(context.resources, kicker.colorRes, null))
                    )
                    .append("${kicker.label.replaceFirstChar { it.uppercaseChar() }}  ")
                    .popSpan()
                    .popSpan()
            }
            kicker.category
                ?.takeUnless { it.isNullOrEmpty() }
                ?.let {
                    pushSpan(ForegroundColorSpan(
                        ResourcesCompat.getColor(context.resources, kicker.categoryColor, null))
                    )
                        .append("$it  ")
                        .popSpan()
                }
            kicker.tag
                .takeUnless { it.isNullOrEmpty() }
                ?.let {
                    // External tags use the colour matching the external icon instead of the
                    // signifier's tagColor.
                    val tagColorRes = if (kicker.external) ColorResources.color_on_external_icon else kicker.tagColor
                    pushSpan(ForegroundColorSpan(
                        ResourcesCompat.getColor(context.resources, tagColorRes, null))
                    )
                        .append(it)
                        .popSpan()
                }
            if (kicker.external) {
                pushSpan(ImageSpan(context, DrawableResources.ic_external, ImageSpan.ALIGN_BASELINE))
                    .append(' ')
                    .popSpan()
            }
        }.also {
            text = it.build()
            // With nothing appended, for example no icon, label, category, tag or external flag,
            // the view collapses.
            visibility = if (text.isNotEmpty()) VISIBLE else GONE
        }
    }

}
