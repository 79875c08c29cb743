/*
 * Builds legal text with clickable links. The builder appends plain parts and link parts to one
 * SpannableStringBuilder. Each link part carries a ClickableSpan that sends its LegalLinkEvent to
 * linkHandler from a coroutine in scope.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.calbevel.ink.metro.module.login.LegalLinkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A text of plain parts and legal links; a tap on a link sends its event to [linkHandler]. */
fun buildSpanString(
    context: Context,
    scope: CoroutineScope,
    linkHandler: LinkEventBus,
    build: SpanStringBuilder.() -> Unit
): CharSequence = SpanStringBuilder(scope, linkHandler).apply(build).text

class SpanStringBuilder(private val scope: CoroutineScope, private val linkHandler: LinkEventBus) {
    val text = SpannableStringBuilder()

    fun normal(part: String) {
        text.append(part)
    }

    fun link(part: String, event: LegalLinkEvent) {
        // The start is taken before the append, so the span covers exactly this part.
        val start = text.length
        text.append(part)
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from joining the link.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                scope.launch { linkHandler.send(event) }
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
