package tv.melsadex.sdk.internal

/**
 * Mutable label and flags for one view. tag must be assigned before it is read.
 */
internal class ViewState {
    var label: String? = null
    var isVisible: Boolean = false
    var isLoading = false
    lateinit var tag: String
    var isClickable: Boolean = false
    var isExpanded: Boolean = false
}
