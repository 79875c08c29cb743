package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.res.ResourcesCompat
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

internal class HtmlSpanRenderer(
  private val isDark: Boolean,
  private val headingTypeface: Typeface,
  private val boldTypeface: Typeface,
  private val italicTypeface: Typeface,
  private val boldItalicTypeface: Typeface
) {
  /**
   * Heading sizes depend on the theme, so the table is built once per renderer from isDark.
   */
  private val tagSizes = TagSizes.create(isDark = isDark)

  private val boldTags = listOf("b", "strong")

  private val italicTags = listOf("i", "em")

  private val boldTag = "b"

  private val italicTag = "i"

  /**
   * Every tag that changes the typeface rather than adding a span of its own; appendNode uses this
   * to decide whether to close a style count or apply element spans.
   */
  private val styleTags = listOf(boldTags, italicTags).flatten()

  /**
   * Normalizes "strong" to "b" and "em" to "i" so both spellings share one counter in tagCounts;
   * any other tag is counted under its own name.
   */
  private fun visitTag(
    el: Element,
    tagCounts: MutableMap<String, Int>,
    manipulate: (tag: String, map: MutableMap<String, Int>) -> Unit
  ) {
    val tagName = el.tagName()
    when (tagName) {
      in boldTags -> manipulate(boldTag, tagCounts)
      in italicTags -> manipulate(italicTag, tagCounts)
      else -> manipulate(el.tagName(), tagCounts)
    }
  }

  private fun createUnorderedBullet(context: Context, bulletLevel: Int): UnorderedBulletSpan {
    val gapWidth = context.getDimensionPx(id.gap_width)
    val bulletType = context.getString(string.bullet_type)

    return UnorderedBulletSpan(
      bulletLevel = bulletLevel + 1,
      bulletSymbol = bulletType,
      bulletColor = context.resolveColor(ColorResources.color_on_bullets),
      bulletSpacing = gapWidth,
      isDark = isDark
    )
  }

  private fun decrementVisitedTagCount(
    tag: String,
    tagCounts: MutableMap<String, Int>
  ) {
    val current = tagCounts[tag]
    // A missing key is written as 0 rather than -1, so a count never starts below zero.
    tagCounts[tag] = if (current != null) current - 1 else 0
  }

  private fun incrementVisitedTagCount(
    tag: String,
    tagCounts: MutableMap<String, Int>
  ) {
    val current = tagCounts[tag]
    // A missing key starts at 0, not 1. renderElement seeds "b" and "i" with 0 so those two count
    // normally; other tags begin counting from their second visit.
    tagCounts[tag] = if (current != null) current + 1 else 0
  }

  /**
   * Renders one node recursively. tagCounts is shared across the whole walk: a key with a count
   * above zero means that style is open around the current text.
   */
  private fun appendNode(
    context: Context,
    postNode: Node,
    spannableStringBuilder: SpannableStringBuilder,
    tagCounts: MutableMap<String, Int>
  ): SpannableStringBuilder {
    when (postNode) {
      /*
      * This is the case where the post contains an HTML snippet inside an `<a>` element,
      * such as a URL, that can be parsed separately.
      */
      is TextNode -> {
        val parent = postNode.parent()

        when {
          // Text directly inside an anchor is treated as its own HTML document and rendered with
          // fresh counts, so bold or italic from outer tags does not apply to it.
          parent is Element && parent.tagName() == "a" -> {
            val embeddedHtml = postNode.text()

            return spannableStringBuilder.append(
              renderEmbeddedHtml(
                context = context,
                htmlString = embeddedHtml
              )
            )
          }

          else -> {
            /*
            * This is a regular text node. We need to check whether it is inside any styling tag.
            * If so (e.g., a post WITHOUT embedded HTML that contains a `<b>`, `<i>`, etc. tag),
            * we need to apply the appropriate styling.
            */
            val text = postNode.text()

            val result = spannableStringBuilder.append(text)

            // Collects every style whose open count is positive, for example ["b"] inside
            // <strong>, or ["b", "i"] inside <b><i>.
            val tagList = tagCounts.filter { it.value > 0 }.keys.toList()
            result.applyFontStyle(tags = tagList)

            return result
          }
        }
      }

      is Element -> {
        when (postNode.tagName()) {
          "br" -> spannableStringBuilder.append("\n")

          "li" -> {
            // A line break pair is added only when the attribute is missing or empty, so marked
            // items keep their own spacing.
            if (postNode.z0()?.tagName() == "li") {
              val listOrderType = postNode.attr("listOrderType")

              if (listOrderType.isNullOrEmpty()) {
                spannableStringBuilder.append("\n\n")
              }
            }
          }
        }

        for (child in postNode.childNodes()) {
          // The count is raised before the child is rendered so its text nodes see the style as
          // open.
          if (child is Element) visitTag(el = child, tagCounts = tagCounts, ::incrementVisitedTagCount)

          // Each child renders into a fresh builder, so spans applied for that child cover only
          // its own text before it joins the parent.
          val result = appendNode(
            context = context,
            postNode = child,
            spannableStringBuilder = SpannableStringBuilder(),
            tagCounts = tagCounts
          )

          spannableStringBuilder.append(result)
        }

        // Empty output gets no spans, but an empty style element still closes its style count.
        if (spannableStringBuilder.isEmpty() && postNode.tagName() in styleTags) {
          visitTag(postNode, tagCounts, ::decrementVisitedTagCount)
        }
        if (spannableStringBuilder.isNotEmpty() && postNode is Element) {
          return when (postNode.tagName()) {
            in styleTags -> {
              // Closes the style opened in the parent's loop, after all of this element's children
              // are rendered.
              visitTag(postNode, tagCounts, ::decrementVisitedTagCount)
              spannableStringBuilder
            }

            else -> postNode.applySpans(context = context, spannableStringBuilder = spannableStringBuilder)
          }
        }
      }
    }

    return spannableStringBuilder
  }

  private fun renderEmbeddedHtml(
    context: Context,
    htmlString: String
  ): SpannableStringBuilder {
    // A string that does not parse as HTML still yields an element whose text is rendered as plain
    // text by renderElement.
    val embeddedParsedHtml = HtmlParser.parse(input = htmlString)

    return renderElement(context = context, element = embeddedParsedHtml)
  }

  private fun createOrderedBullet(
    listItem: Element,
    bulletLevel: Int,
    context: Context
  ): OrderedBulletSpan {
    val orderNumber = listItem.E0().size
    val gapWidth = context.getDimensionPx(id.gap_width)

    // bulletLevel is converted from a 0-based sibling index to a 1-based level.
    return OrderedBulletSpan(
      bulletLevel = bulletLevel + 1,
      orderNumber = orderNumber,
      bulletColor = context.resolveColor(ColorResources.color_on_bullets),
      bulletSpacing = gapWidth,
      numberSpanTypeface = ResourcesCompat.getFont(context, font.primary_bold)
    )
  }

  /*
  * Here we apply the appropriate `ForegroundColorSpan` and `CustomUrlSpan` to `<a>`
  * elements, using their `href` attribute.
  */
  private fun Element.applyLinkSpans(
    context: Context,
    spannableStringBuilder: SpannableStringBuilder
  ) {
    val url = attr("href")
    val urlSpan = InterceptingUrlSpan(url = url)
    val colorSpan = ForegroundColorSpan(context.resolveColor(ColorResources.links))

    spannableStringBuilder.applySpan(span = urlSpan)
    spannableStringBuilder.applySpan(span = colorSpan)
  }

  private fun Element.applyTagSpans(
    context: Context,
    spannableStringBuilder: SpannableStringBuilder
  ) {
    val tag = tagName()

    when (tag) {
      "a" -> this.applyLinkSpans(context, spannableStringBuilder)
      "li" -> spannableStringBuilder.applyListItemSpan(context, this)
      in tagSizes.keys -> spannableStringBuilder.applyRelativeSize(tag = tag)
    }
  }

  private fun Element.applySpans(
    context: Context,
    spannableStringBuilder: SpannableStringBuilder
  ): SpannableStringBuilder {
    val spannableString = spannableStringBuilder.apply { applyTagSpans(context, this) }

    return spannableString
  }

  /**
   * Applies a font style to the given [SpannableStringBuilder] based on the given list of tags.
   *
   * If the list of tags contains both `<b>` and `<i>`, a combined `CustomTypefaceSpan` is applied
   * to the [SpannableStringBuilder] that sets a bold and italic typeface. If the list only contains
   * `<b>`, a `CustomTypefaceSpan` with a bold typeface is applied. If only `<i>` is found, a
   * `CustomTypefaceSpan` with an italic typeface is applied.
   */
  private fun SpannableStringBuilder.applyFontStyle(tags: List<String>) {
    val bold = CustomTypefaceSpan(typeface = boldTypeface)
    val italic = CustomTypefaceSpan(typeface = italicTypeface)
    val boldItalic = CustomTypefaceSpan(typeface = boldItalicTypeface)

    // Both styles together need the combined bold-italic face; checking that case first keeps it
    // from being shadowed by the bold-only or italic-only branch.
    when {
      tags.containsAll(
        elements = listOf(
          boldTag,
          italicTag
        )
      ) -> applySpan(span = boldItalic)

      boldTag in tags -> applySpan(span = bold)

      italicTag in tags -> applySpan(span = italic)
    }
  }

  /**
   * Applies a [RelativeSizeSpan] and [CustomTypefaceSpan] to this [SpannableStringBuilder],
   * using the appropriate [headingTypeface] and depending on what [tag] is passed as
   * an argument.
   */
  private fun SpannableStringBuilder.applyRelativeSize(tag: String) {
    // A tag missing from the size table keeps its normal size (1.0) but still gets the heading
    // typeface.
    val size = tagSizes[tag] ?: 1.0f
    val typeface = CustomTypefaceSpan(typeface = headingTypeface)

    val sizeSpan = RelativeSizeSpan(size)

    this.applySpan(span = sizeSpan)
    this.applySpan(span = typeface)
  }

  private fun SpannableStringBuilder.applyListItemSpan(
    context: Context,
    tagList: Element
  ) {
    // A detached "li" is its own list context; any other element without a parent gets no bullet.
    val tagListParent = when {
      tagList.parent() == null && tagList.tagName() == "li" -> tagList
      else -> tagList.parent() ?: return
    }

    val listType = tagListParent.tagName()

    val bullet = when (listType) {
      "li" -> {
        when (tagList.attr("listOrderType")) {
          "ol" -> createOrderedBullet(
            listItem = tagList,
            bulletLevel = tagList.attr("elementSiblingIndex").toInt(),
            context = context
          )

          else -> createUnorderedBullet(context, bulletLevel = tagList.elementSiblingIndex())
        }
      }

      "ol" -> createOrderedBullet(listItem = tagList, bulletLevel = tagList.elementSiblingIndex(), context = context)

      "ul" -> createUnorderedBullet(context, bulletLevel = tagList.elementSiblingIndex())

      else -> null
    }

    // Only items longer than two characters get a bullet
    if (length > 2) this.applySpan(bullet)
  }

  /**
   * Entry point. Each call starts with its own counts, so renders never share style state.
   */
  internal fun renderElement(context: Context, element: Element): SpannableStringBuilder {
    val tags = mutableMapOf(
      boldTag to 0,
      italicTag to 0
    )

    val result = appendNode(
      context = context,
      postNode = element,
      spannableStringBuilder = SpannableStringBuilder(),
      tagCounts = tags
    )

    return result
  }

  companion object
}
