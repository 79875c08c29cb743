/*
 * Computes where a Compose popup sits next to its anchor, given a PopupAlignment side and a pixel
 * gap. calculatePosition hands off to a method for each side, and Start and End become Left or
 * Right depending on the layout direction. Each side method puts the popup on its side, centred on
 * the anchor along the other axis. It then moves the popup to the opposite side when it would
 * cross the window edge. All values are window pixels, and the class keeps no state between calls.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * offset is the gap in pixels between the anchor and the popup, added on whichever side the popup
 * ends up.
 */
private class PopupAlignmentProvider(
  val alignment: PopupAlignment,
  val offset: Int
) : PopupPositionProvider {
  override fun calculatePosition(
    anchorBounds: IntRect,
    windowSize: IntSize,
    layoutDirection: LayoutDirection,
    popupContentSize: IntSize
  ): IntOffset {
    // Any alignment not matched below falls back to placing the popup above the anchor.
    return when {
      alignment == PopupAlignment.Left -> positionLeft(anchorBounds, popupContentSize)
      alignment == PopupAlignment.Right -> positionRight(anchorBounds, popupContentSize, windowSize)
      alignment == PopupAlignment.Above -> positionAbove(anchorBounds, popupContentSize, windowSize)
      alignment == PopupAlignment.Below -> positionBelow(anchorBounds, popupContentSize, windowSize)
      alignment == PopupAlignment.End -> positionEnd(layoutDirection, anchorBounds, popupContentSize, windowSize)
      alignment == PopupAlignment.Start -> positionStart(layoutDirection, anchorBounds, popupContentSize, windowSize)
      else -> positionAbove(anchorBounds, popupContentSize, windowSize)
    }
  }

  fun positionAbove(anchorBounds: IntRect, popupContentSize: IntSize, windowSize: IntSize): IntOffset {
    val tooltipAreaTopLeftX = anchorBounds.left
    val tooltipAreaWidth = anchorBounds.width
    val tooltipContentWidth = popupContentSize.width

    // Centres the popup horizontally over the anchor: with left 100, anchor width 40 and popup
    // width 100, x = 100 + (40 - 100) / 2 = 70, so a wider popup hangs out equally on both sides.
    val x = tooltipAreaTopLeftX + (tooltipAreaWidth - tooltipContentWidth).div(2)
    val y = anchorBounds.top - popupContentSize.height - offset

    // If centring crosses the window's left edge, the popup lines up with the anchor's left edge;
    // if it crosses the right edge, it lines up with the anchor's right edge.
    val positionX = when {
      x < 0 -> tooltipAreaTopLeftX
      x + tooltipContentWidth > windowSize.width -> anchorBounds.right - tooltipContentWidth
      else -> x
    }
    // Without room above the window top, the popup moves below the anchor, keeping the same gap.
    val positionY = if (y < 0) anchorBounds.bottom + offset else y

    return IntOffset(positionX, positionY)
  }

  fun positionBelow(anchorBounds: IntRect, popupContentSize: IntSize, windowSize: IntSize): IntOffset {
    val tooltipAreaTopLeftX = anchorBounds.left
    val tooltipAreaWidth = anchorBounds.width
    val tooltipAreaBottomY = anchorBounds.bottom
    val tooltipAreaTopY = anchorBounds.top
    val tooltipContentWidth = popupContentSize.width

    val x = tooltipAreaTopLeftX + (tooltipAreaWidth - tooltipContentWidth).div(2)
    val y = tooltipAreaBottomY + offset

    val positionX = when {
      x < 0 -> tooltipAreaTopLeftX
      x + tooltipContentWidth > windowSize.width -> anchorBounds.right - tooltipContentWidth
      else -> x
    }
    // If the popup would run past the window bottom, it moves above the anchor with the same gap.
    val positionY = if (y + popupContentSize.height > windowSize.height) {
      tooltipAreaTopY - popupContentSize.height - offset
    } else {
      y
    }

    return IntOffset(positionX, positionY)
  }

  fun positionStart(layoutDirection: LayoutDirection, anchorBounds: IntRect, popupContentSize: IntSize, windowSize: IntSize): IntOffset {
    return when {
      // In left-to-right layouts, Start places the popup to the anchor's left; otherwise to its
      // right.
      layoutDirection == LayoutDirection.Ltr -> positionLeft(anchorBounds, popupContentSize)
      else -> positionRight(anchorBounds, popupContentSize, windowSize)
    }
  }

  fun positionLeft(anchorBounds: IntRect, popupContentSize: IntSize): IntOffset {
    val tooltipAreaTopLeftX = anchorBounds.left
    val tooltipAreaTopY = anchorBounds.top
    val tooltipAreaBottomY = anchorBounds.bottom
    val tooltipContentWidth = popupContentSize.width
    val tooltipContentHeight = popupContentSize.height

    val x = tooltipAreaTopLeftX - (tooltipContentWidth + offset)
    // Adding top and bottom before the halving below centres the popup vertically: top 200, bottom
    // 240 and height 20 give (200 + 240 - 20) / 2 = 210.
    val y = tooltipAreaTopY + tooltipAreaBottomY - tooltipContentHeight

    // A negative x means there is no room on the left, so the popup moves to the anchor's right at
    // the same gap.
    val positionX = if (x < 0) anchorBounds.right + offset else x
    val positionY = y / 2

    return IntOffset(positionX, positionY)
  }

  fun positionRight(anchorBounds: IntRect, popupContentSize: IntSize, windowSize: IntSize): IntOffset {
    val tooltipAreaTopLeftX = anchorBounds.left
    val tooltipAreaBottomRightX = anchorBounds.right
    val tooltipAreaTopY = anchorBounds.top
    val tooltipAreaBottomY = anchorBounds.bottom
    val tooltipContentWidth = popupContentSize.width
    val tooltipContentHeight = popupContentSize.height

    val x = tooltipAreaBottomRightX + offset
    val y = tooltipAreaTopY + tooltipAreaBottomY - tooltipContentHeight

    // Running past the window's right edge moves the popup to the anchor's left with the same gap.
    val positionX = if (x + tooltipContentWidth > windowSize.width) {
      tooltipAreaTopLeftX - (tooltipContentWidth + offset)
    } else {
      x
    }
    val positionY = y / 2

    return IntOffset(positionX, positionY)
  }

  fun positionEnd(layoutDirection: LayoutDirection, anchorBounds: IntRect, popupContentSize: IntSize, windowSize: IntSize): IntOffset {
    return when {
      // In left-to-right layouts, End places the popup to the anchor's right; otherwise to its
      // left.
      layoutDirection == LayoutDirection.Ltr -> positionRight(anchorBounds, popupContentSize, windowSize)
      else -> positionLeft(anchorBounds, popupContentSize)
    }
  }
}
