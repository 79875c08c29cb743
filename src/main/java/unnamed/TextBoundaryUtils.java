/*
 * For a given text offset, chooses between two lookups on a text layout result. The choice depends
 * on whether the offset's q value matches that of a neighbouring offset.
 */
package unnamed;

public abstract class TextBoundaryUtils {

  public static final TextRunDirection getBoundaryAt(TextLayoutResult textLayoutResult, int offset) {
    return
      isCharBoundary(textLayoutResult, offset)
        ? textLayoutResult.y(offset)
        : textLayoutResult.c(offset);
  }

  // True unless a neighbouring offset maps to the same value as this one.
  private static final boolean isCharBoundary(
    TextLayoutResult textLayoutResult,
    int offset
  ) {
    // For empty text the neighbour checks are skipped and the result is always true.
    if (textLayoutResult.l().j().length() != 0) {
      int current = textLayoutResult.q(offset);
      // Offset 0 skips the left neighbour and an offset equal to the text length skips the right
      // one, so q is not called outside 0 to length. Example: if q(4) equals q(5), offset 4
      // returns false.
      if (offset != 0 && current == textLayoutResult.q(offset - 1)
        || offset != textLayoutResult.l().j().length() && current == textLayoutResult.q(offset + 1)) {
        return false;
      }
    }
    return true;
  }
}
