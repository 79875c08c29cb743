/*
 * Describes how a content signifier is styled: a label, tag texts, an external flag, an optional
 * category, and Android colour and drawable resource ids. Each nested subclass is a preset that
 * supplies its own defaults and passes all nine values to the sealed base, which keeps them as
 * read-only properties. OPINION, EDITORIAL and EXPLAINER accept a colorRes while the others fix
 * it, and SPONSORED and LIVE also fix their label. Identity rests on the label alone, so equals
 * and hashCode ignore the subclass and every styling field.
 */
package uicomponents.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import unnamed.ColorResources
import unnamed.DrawableResources

/**
 * tag and secondaryTag default to empty strings but category defaults to null, so a missing
 * category is told apart from an empty tag.
 */
sealed class SignifierType(
    val label: String,
    @ColorRes val colorRes: Int = ColorResources.color_on_headline,
    @ColorRes val tagColor: Int = ColorResources.color_on_tag,
    @ColorRes val categoryColor: Int = ColorResources.color_on_headline,
    @DrawableRes val icon: Int = 0,
    val tag: String = "",
    val secondaryTag: String = "",
    val external: Boolean = false,
    val category: String? = null
) {
    /**
     * colorRes is always color_on_headline and the icon defaults to the collection drawable, while
     * the label defaults to an empty string.
     */
    class COLLECTION(
        label: String = "",
        external: Boolean = false,
        tag: String = "",
        category: String? = null,
        secondaryTag: String = "",
        tagColor: Int = ColorResources.color_on_tag,
        categoryColor: Int = ColorResources.color_on_headline,
        icon: Int = DrawableResources.ic_collection
    ) : SignifierType(
        label = label,
        colorRes = ColorResources.color_on_headline,
        tagColor = tagColor,
        categoryColor = categoryColor,
        icon = icon,
        tag = tag,
        secondaryTag = secondaryTag,
        external = external,
        category = category
    )

    /**
     * colorRes is color_on_red_label whatever the arguments; with the default empty label,
     * SIGNIFIER() equals COLLECTION() and DEFAULT(), since all three have label "".
     */
    class SIGNIFIER(
        label: String = "",
        tag: String = "",
        secondaryTag: String = "",
        external: Boolean = false,
        category: String? = null,
        tagColor: Int = ColorResources.color_on_tag,
        categoryColor: Int = ColorResources.color_on_headline,
        icon: Int = 0
    ) : SignifierType(
        label = label,
        colorRes = ColorResources.color_on_red_label,
        tagColor = tagColor,
        categoryColor = categoryColor,
        icon = icon,
        tag = tag,
        secondaryTag = secondaryTag,
        external = external,
        category = category
    )

    /**
     * The label defaults to "Opinion" but can be replaced, and OPINION(label = "Editorial") then
     * equals EDITORIAL() under the label-only equality below.
     */
    class OPINION(
        label: String = "Opinion",
        tag: String = "",
        secondaryTag: String = "",
        external: Boolean = false,
        category: String? = null,
        colorRes: Int = ColorResources.color_on_headline,
        tagColor: Int = ColorResources.color_on_tag,
        categoryColor: Int = ColorResources.color_on_headline,
        icon: Int = 0
    ) : SignifierType(
        label = label,
        colorRes = colorRes,
        tagColor = tagColor,
        categoryColor = categoryColor,
        icon = icon,
        tag = tag,
        secondaryTag = secondaryTag,
        external = external,
        category = category
    )

    /**
     * Same shape as OPINION, with the label defaulting to "Editorial" and a caller-supplied
     * colorRes.
     */
    class EDITORIAL(
        label: String = "Editorial",
        tag: String = "",
        secondaryTag: String = "",
        external: Boolean = false,
        category: String? = null,
        colorRes: Int = ColorResources.color_on_headline,
        tagColor: Int = ColorResources.color_on_tag,
        categoryColor: Int = ColorResources.color_on_headline,
        icon: Int = 0
    ) : SignifierType(
        label = label,
        colorRes = colorRes,
        tagColor = tagColor,
        categoryColor = categoryColor,
        icon = icon,
        tag = tag,
        secondaryTag = secondaryTag,
        external = external,
        category = category
    )

    /**
     * Like OPINION, but the icon id defaults to the explainer drawable rather than 0.
     */
    class EXPLAINER(
        label: String = "Explainer",
        tag: String = "",
        secondaryTag: String = "",
        external: Boolean = false,
        category: String? = null,
        colorRes: Int = ColorResources.color_on_headline,
        tagColor: Int = ColorResources.color_on_tag,
        categoryColor: Int = ColorResources.color_on_headline,
        icon: Int = DrawableResources.ic_explainer
    ) : SignifierType(
        label = label,
        colorRes = colorRes,
        tagColor = tagColor,
        categoryColor = categoryColor,
        icon = icon,
        tag = tag,
        secondaryTag = secondaryTag,
        external = external,
        category = category
    )

    /**
     * Has no label or colorRes parameter: every instance is labelled "Sponsored" and uses
     * color_on_woff, so all SPONSORED instances compare equal.
     */
    class SPONSORED(
        tag: String = "",
        secondaryTag: String = "",
        external: Boolean = false,
        category: String? = null,
        tagColor: Int = ColorResources.color_on_tag,
        categoryColor: Int = ColorResources.color_on_headline,
        icon: Int = 0
    ) : SignifierType(
        label = "Sponsored",
        colorRes = ColorResources.color_on_woff,
        tagColor = tagColor,
        categoryColor = categoryColor,
        icon = icon,
        tag = tag,
        secondaryTag = secondaryTag,
        external = external,
        category = category
    )

    /**
     * The label is fixed to "Live" and colorRes to color_on_red_label, with the live-dot drawable
     * as the default icon; all instances compare equal.
     */
    class LIVE(
        tag: String = "",
        secondaryTag: String = "",
        external: Boolean = false,
        category: String? = null,
        tagColor: Int = ColorResources.color_on_tag,
        categoryColor: Int = ColorResources.color_on_headline,
        icon: Int = DrawableResources.ic_live_dot
    ) : SignifierType(
        label = "Live",
        colorRes = ColorResources.color_on_red_label,
        tagColor = tagColor,
        categoryColor = categoryColor,
        icon = icon,
        tag = tag,
        secondaryTag = secondaryTag,
        external = external,
        category = category
    )

    /**
     * Headline colour and an icon id of 0 by default; its label is free, so DEFAULT(label =
     * "Live") equals LIVE().
     */
    class DEFAULT(
        label: String = "",
        tag: String = "",
        secondaryTag: String = "",
        external: Boolean = false,
        category: String? = null,
        tagColor: Int = ColorResources.color_on_tag,
        categoryColor: Int = ColorResources.color_on_headline,
        icon: Int = 0
    ) : SignifierType(
        label = label,
        colorRes = ColorResources.color_on_headline,
        tagColor = tagColor,
        categoryColor = categoryColor,
        icon = icon,
        tag = tag,
        secondaryTag = secondaryTag,
        external = external,
        category = category
    )

    /**
     * EXPLAINER(tag = "a") equals EXPLAINER(tag = "b"), and a HashSet keeps at most one signifier
     * per label.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is SignifierType && other.label == label

    /**
     * Hashes only the label, matching equals, so instances that compare equal share a hash code.
     */
    override fun hashCode(): Int = label.hashCode()
}
