/*
 * Turns a list of strings into a set of Entitlement values, mapping each string through
 * Entitlement.Companion.of.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import uicomponents.model.Entitlement;

public abstract class EntitlementUtilsKt {
    public static final Set<Entitlement> toEntitlementSet(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Iterable iterable = (Iterable) list;
        // Sized up front from the input list's size.
        Collection arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String value : (Iterable<String>) iterable) {
            arrayList.add(Entitlement.Companion.of(value));
        }
        // The set drops entries that map to equal entitlements, so three strings can give fewer
        // than three elements.
        return CollectionsKt.toSet(arrayList);
    }
}
