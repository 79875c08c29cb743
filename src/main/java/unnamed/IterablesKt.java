/*
 * Scans an Iterable in order and stops at the first element the predicate accepts. It returns
 * false for an empty iterable or when no element matches.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public abstract class IterablesKt {
    // True when the first element matching the predicate exists and is not null.
    public static final boolean hasNonNullMatch(Iterable iterable, Function1 predicate) {
        RuntimeChecks.checkNotNullParameter(iterable, "<this>");
        RuntimeChecks.checkNotNullParameter(predicate, "predicate");
        Iterator it = iterable.iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            Object element = it.next();
            if (((Boolean) predicate.invoke(element)).booleanValue()) {
                // Only the first match is examined, so a later non-null match does not count when
                // the first match is null.
                return element != null;
            }
        }
    }
}
