/*
 * Merges a refreshed list into an existing one by key. It builds a key-to-item map from newList
 * and a key set from list. It then walks list to collect replacements and newList to collect
 * additions, concatenating the two.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public abstract class ListMergeKt {
    /**
     * Items of newList whose keys already occur in list, in the order of list,
     * followed by the items of newList whose keys are new.
     */
    public static final List mergeByKey(List list, List newList, Function1 keySelector) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(newList, "newList");
        Intrinsics.checkNotNullParameter(keySelector, "keySelector");
        // The map starts at a capacity of at least 16. When newList repeats a key, each put
        // replaces the earlier value, so only the last item for that key can be used as a
        // replacement.
        LinkedHashMap mapOfNew = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(newList, 10)), 16));
        for (Object obj : newList) {
            mapOfNew.put(keySelector.invoke(obj), obj);
        }
        ArrayList oldKeyList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object obj2 : list) {
            oldKeyList.add(keySelector.invoke(obj2));
        }
        // Turning the keys into a set lets the final pass test membership without rescanning list.
        Set oldKeys = CollectionsKt.toSet(oldKeyList);
        ArrayList updated = new ArrayList();
        for (Object stable : list) {
            // keySelector runs twice for each item of each list, so it must return an equal key
            // each time. An old item whose key no longer exists is dropped, and a key repeated in
            // list yields the same new item once per occurrence.
            Object obj3 = mapOfNew.get(keySelector.invoke(stable));
            if (obj3 != null) {
                updated.add(obj3);
            }
        }
        ArrayList added = new ArrayList();
        for (Object obj4 : newList) {
            // Unlike the map, this pass keeps every newList item with an unseen key, repeats
            // included, in newList order.
            if (!oldKeys.contains(keySelector.invoke(obj4))) {
                added.add(obj4);
            }
        }
        // For list keys a, b, c and newList c2, d2, a2, the result is [a2, c2] followed by [d2].
        return CollectionsKt.plus((Collection) updated, (Iterable) added);
    }
}
