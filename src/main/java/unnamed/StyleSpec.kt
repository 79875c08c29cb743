/*
 * Holds one named text style: fills, border and outline widths, line limits, spacing, size,
 * padding and color, plus a list of tags. equals and hashCode cover every property, so two specs
 * match only when all fourteen values agree.
 */
package unnamed

class StyleSpec(
    val name: String,
    val tags: List<Any>,
    val color: Int,
    val background: StyleFill?,
    val borderWidth: Float,
    val foreground: StyleFill?,
    val outlineWidth: Float,
    val outlineOffset: Float,
    val lineCount: Int,
    val maxLines: Int,
    val letterSpacing: Float,
    val lineHeight: Float,
    val textSize: Float,
    val padding: Float
) : StyleElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using is means a subclass instance never equals a
        // plain StyleSpec, which keeps equals symmetric.
        if (other == null || javaClass != other.javaClass) return false
        other as StyleSpec
        if (name != other.name) return false
        if (background != other.background) return false
        if (borderWidth != other.borderWidth) return false
        if (foreground != other.foreground) return false
        if (outlineWidth != other.outlineWidth || outlineOffset != other.outlineOffset) return false
        if (lineCount != other.lineCount) return false
        if (maxLines != other.maxLines) return false
        if (letterSpacing != other.letterSpacing || lineHeight != other.lineHeight || textSize != other.textSize || padding != other.padding) return false
        if (color != other.color) return false
        // Tags compare by list equality, so element order and each element's own equals decide the
        // result.
        if (tags != other.tags) return false
        return true
    }

    override fun hashCode(): Int {
        // Each property folds in with factor 31; Int fields are added directly, and a null fill
        // adds 0.
        var result = name.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + borderWidth.hashCode()
        result = 31 * result + (foreground?.hashCode() ?: 0)
        result = 31 * result + outlineWidth.hashCode()
        result = 31 * result + outlineOffset.hashCode()
        result = 31 * result + lineCount
        result = 31 * result + maxLines
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + textSize.hashCode()
        result = 31 * result + padding.hashCode()
        result = 31 * result + color
        return result
    }
}
