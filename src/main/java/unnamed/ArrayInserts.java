/*
 * Edits flat Object arrays whose entries sit in adjacent pairs, each edit producing a new array.
 * Each public method forwards to one private helper, which allocates an array of the new size and
 * fills it from the source plus any new values. fragmentAt is separate and pulls a 5-bit slice out
 * of an int.
 */
package unnamed;

import java.util.Arrays;

public abstract class ArrayInserts {
    public static final Object[] insertPair(Object[] objArr, int i, Object obj, Object obj2) {
        return insertPairCopy(objArr, i, obj, obj2);
    }

    public static final Object[] removePair(Object[] objArr, int i) {
        return removePairCopy(objArr, i);
    }

    public static final Object[] removePairAt(Object[] objArr, int i) {
        return removeOneCopy(objArr, i);
    }

    public static final Object[] replacePairWithEntry(Object[] objArr, int i, int i2, l9f entry) {
        return replacePairWithEntryCopy(objArr, i, i2, entry);
    }

    public static final Object[] insertPairAt(Object[] objArr, int i, int i2, Object obj, Object obj2) {
        return insertPairShifted(objArr, i, i2, obj, obj2);
    }

    public static final int fragmentAt(int i, int i2) {
        // Shifts right by i2 and keeps the low five bits, so the result is always between 0 and
        // 31. For example, i = 100 and i2 = 5 give 100 >> 5 = 3, and 3 & 31 = 3.
        return (i >> i2) & 31;
    }

    private static final Object[] insertPairCopy(Object[] objArr, int i, Object obj, Object obj2) {
        // The result is two slots longer, with the new pair written at i and i + 1. For example,
        // length 4 with i = 2 gives length 6 with the pair at slots 2 and 3.
        Object[] objArr2 = new Object[objArr.length + 2];
        kotlin.collections.f.s(objArr, objArr2, 0, 0, i, 6, null);
        kotlin.collections.f.n(objArr, objArr2, i + 2, i, objArr.length);
        objArr2[i] = obj;
        objArr2[i + 1] = obj2;
        return objArr2;
    }

    private static final Object[] removePairCopy(Object[] objArr, int i) {
        // Two slots shorter, matching removal of the slots at i and i + 1.
        Object[] objArr2 = new Object[objArr.length - 2];
        kotlin.collections.f.s(objArr, objArr2, 0, 0, i, 6, null);
        kotlin.collections.f.n(objArr, objArr2, i, i + 2, objArr.length);
        return objArr2;
    }

    private static final Object[] removeOneCopy(Object[] objArr, int i) {
        // One slot shorter, matching removal of the single slot at i.
        Object[] objArr2 = new Object[objArr.length - 1];
        kotlin.collections.f.s(objArr, objArr2, 0, 0, i, 6, null);
        kotlin.collections.f.n(objArr, objArr2, i, i + 1, objArr.length);
        return objArr2;
    }

    private static final Object[] replacePairWithEntryCopy(Object[] objArr, int i, int i2, l9f entry) {
        // The result is one slot shorter overall: the two slots at i go, and entry takes one slot
        // at i2 - 2. For example, length 6 with i = 0 and i2 = 4 gives length 5 with entry at slot
        // 2 and source slots 4 and 5 at slots 3 and 4.
        Object[] objArr2 = new Object[objArr.length - 1];
        kotlin.collections.f.s(objArr, objArr2, 0, 0, i, 6, null);
        kotlin.collections.f.n(objArr, objArr2, i, i + 2, i2);
        objArr2[i2 - 2] = entry;
        kotlin.collections.f.n(objArr, objArr2, i2 - 1, i2, objArr.length);
        return objArr2;
    }

    private static final Object[] insertPairShifted(Object[] objArr, int i, int i2, Object obj, Object obj2) {
        // One slot longer while two new values go in at i2 and i2 + 1, so one existing slot is
        // given up. For example, length 5 becomes 6.
        Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length + 1);
        Intrinsics.g(objArrCopyOf, "copyOf(...)");
        kotlin.collections.f.n(objArrCopyOf, objArrCopyOf, i + 2, i + 1, objArr.length);
        kotlin.collections.f.n(objArrCopyOf, objArrCopyOf, i2 + 2, i2, i);
        objArrCopyOf[i2] = obj;
        objArrCopyOf[i2 + 1] = obj2;
        return objArrCopyOf;
    }
}
