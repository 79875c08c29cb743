package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Builds element names as paths nested under the current tag.
 */
public abstract class NestedSerialNamer extends TaggedSerializer {

    /**
     * Returns the name of the element at the given index in the given descriptor.
     */
    protected String elementNameAt(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return descriptor.getElementName(index);
    }

    @Override
    protected final String composeElementName(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        // Final, so subclasses change element names through elementNameAt, and the nesting under
        // the current tag is always applied.
        return buildNestedName(elementNameAt(descriptor, index));
    }

    /**
     * Joins the current tag, or an empty path if there is none, with the given nested name.
     */
    protected final String buildNestedName(String nestedName) {
        Intrinsics.checkNotNullParameter(nestedName, "nestedName");
        String path = (String) getCurrentTagOrNull();
        // Without a current tag, joinPath receives an empty path; for example, joinPath("",
        // "name").
        return joinPath(path == null ? "" : path, nestedName);
    }

    /**
     * Returns "$" when there are no tags, else the tags joined with '.' after the prefix "$.".
     */
    protected final String currentPath() {
        if (getTags().isEmpty()) {
            return "$";
        }
        // For example, tags ["a", "b"] give "$.a.b".
        return kotlin.collections.m.x0(getTags(), ".", "$.", null, 0, null, null, 60, null);
    }

    /**
     * Joins a path with a nested name.
     */
    protected abstract String joinPath(String path, String nestedName);
}
