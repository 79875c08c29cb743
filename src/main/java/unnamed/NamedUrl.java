/*
 * Extends a named item with a category and a URL, and gives it value equality over name, category
 * and URL.
 */
package unnamed;

import java.util.Objects;

public final class NamedUrl extends NamedItem {
  public final String category;
  public final String url;

  public NamedUrl(String name, String category, String url) {
    super(name);
    this.category = category;
    this.url = url;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires an exact class match rather than instanceof, so a subclass instance never equals a
    // NamedUrl. Name must be non-null; category and url may be null.
    if (obj != null && getClass() == obj.getClass()) {
      NamedUrl namedUrl = (NamedUrl) obj;
      if (super.name.equals(namedUrl.name)
          && Objects.equals(this.category, namedUrl.category)
          && Objects.equals(this.url, namedUrl.url)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Follows the 17/31 hashing scheme with 17 * 31 = 527 already folded in; a null field
    // contributes 0.
    int result = (super.name.hashCode() + 527) * 31;
    String category = this.category;
    result = (result + (category != null ? category.hashCode() : 0)) * 31;
    String url = this.url;
    return result + (url != null ? url.hashCode() : 0);
  }

  @Override
  public String toString() {
    // The category is left out of this text, so two items that differ only by category print the
    // same.
    return super.name + ": url=" + this.url;
  }
}
