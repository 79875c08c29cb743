/*
 * Presents a read-only list made of loaded items padded by counts of placeholder slots before and
 * after them. Placeholder positions read as null.
 */
package unnamed;

import java.util.List;

public final class ItemSnapshotList extends kotlin.collections.b {

  private final int placeholdersAfter;
  private final int placeholdersBefore;
  private final List items;

  public ItemSnapshotList(
    int placeholdersBefore,
    int placeholdersAfter,
    List items
  ) {
    super();
    Intrinsics.h(items, "items");
    this.placeholdersBefore = placeholdersBefore;
    this.placeholdersAfter = placeholdersAfter;
    this.items = items;
  }

  // Total size including the leading and trailing placeholders.
  @Override
  public int b() {
    return this.placeholdersBefore + this.items.size() + this.placeholdersAfter;
  }

  public final List getItems() {
    return this.items;
  }

  @Override
  public Object get(int index) {
    // Example with 2 leading placeholders, 3 items and 1 trailing placeholder, giving size 6:
    // indexes 0 and 1 give null, indexes 2 to 4 give items 0 to 2, index 5 gives null, and -1 or 6
    // throws.
    if (index >= 0 && index < this.placeholdersBefore) {
      return null;
    }
    if (index < this.items.size() + this.placeholdersBefore && this.placeholdersBefore <= index) {
      return this.items.get(index - this.placeholdersBefore);
    }
    // Only negative or too-large indexes reach the throw. Any index left over after that is a
    // trailing placeholder.
    if (index >= this.size() || this.placeholdersBefore + this.items.size() > index) {
      throw new IndexOutOfBoundsException("Illegal attempt to access index " + index
        + " in ItemSnapshotList of size " + this.size());
    }
    return null;
  }
}
