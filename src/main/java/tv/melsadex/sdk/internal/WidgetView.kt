/*
 * Hosts a Widget inside a ConstraintLayout and builds and adds it on the main thread after
 * construction. The view passes itself to the widget's constructor and registers itself as the
 * widget's scroll-change listener. Organic clicks arriving through onOrganicClick go to the
 * optional callback.
 */
package tv.melsadex.sdk.internal

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class WidgetView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    config: WidgetConfig,
    clickCallback: ((String) -> Unit)? = null
) : ConstraintLayout(context, attrs, defStyleAttr), OrganicClickListener {

    private lateinit var widget: Widget
    private val organicClickListener: ((String) -> Unit)? = clickCallback

    init {
        isClickable = true
        isFocusable = true

        // The widget is created inside a launched coroutine, so widget stays uninitialized until
        // that runs, and reading it earlier throws.
        CoroutineScope(Dispatchers.Main).launch {
            widget = Widget(context, config.url, config.widgetId, config.widgetIndex, config.installationKey, this@WidgetView, config.isDarkMode)
            widget.webView.isVerticalScrollBarEnabled = true
            // Fills the parent in both directions.
            widget.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            widget.webView.setBackgroundColor(Color.WHITE)

            widget.overscrollEnabled = true;
            widget.setOnScrollChangedListener(this@WidgetView)

            addView(widget)
        }
    }

    override fun onOrganicClick(src: String) {
        // With no callback, the click is ignored.
        organicClickListener?.invoke(src)
    }
}
