/*
 * Holds a title, message and summary, each required to be non-null, with value equality, matching
 * hashing and a readable string form.
 */
package unnamed;

public final class TextContent {
  private final CharSequence title;
  private final CharSequence message;
  private final CharSequence summary;

  public TextContent(CharSequence title, CharSequence message,
                     CharSequence summary) {
    // All three arguments are checked before any field is set, so a null argument makes
    // construction fail.
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(summary, "summary");
    this.title = title;
    this.message = message;
    this.summary = summary;
  }

  public final CharSequence getMessage() {
    return message;
  }

  public final CharSequence getSummary() {
    return summary;
  }

  public final CharSequence getTitle() {
    return title;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TextContent)) {
      return false;
    } else {
      TextContent that = (TextContent) other;
      // Fields are compared in the order title, message, summary, and the comparison stops at the
      // first difference.
      if (!Intrinsics.areEqual(title, that.title)) {
        return false;
      } else if (!Intrinsics.areEqual(message, that.message)) {
        return false;
      } else {
        return Intrinsics.areEqual(summary, that.summary);
      }
    }
  }

  @Override
  public int hashCode() {
    // Combines the three hashes with multiplier 31. No null checks are needed because the
    // constructor rejects null.
    return (title.hashCode() * 31 + message.hashCode()) * 31 + summary.hashCode();
  }

  @Override
  public String toString() {
    return "TextContent(title=" + title + ", message=" + message + ", summary=" + summary + ")";
  }
}
