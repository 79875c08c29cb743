/*
 * Helpers for growable arrays. Each append writes at index n, reallocating through growSize when
 * the array is full, and returns the array the caller must keep using, which may be a new one.
 */
package unnamed;

import java.lang.reflect.Array;

abstract class ArrayUtils {
    public static int[] appendInt(int[] newArray, final int n, final int n2) {
        // The array is full once n reaches its length. Then the first n elements move into a
        // larger array.
        if (n + 1 > newArray.length) {
            final int[] array = new int[growSize(n)];
            System.arraycopy(newArray, 0, array, 0, n);
            newArray = array;
        }
        newArray[n] = n2;
        return newArray;
    }

    public static Object[] appendObject(Object[] array, final int n, final Object o) {
        if (n + 1 > array.length) {
            // Array.newInstance keeps the runtime component type, so a String[] input grows into a
            // String[], not an Object[].
            final Object[] array2 = (Object[]) Array.newInstance(array.getClass().getComponentType(), growSize(n));
            System.arraycopy(array, 0, array2, 0, n);
            array = array2;
        }
        array[n] = o;
        return array;
    }

    /**
     * Doubles n, except that any n of 4 or less gives 8. For example, growSize(3) is 8 and
     * growSize(10) is 20.
     */
    public static int growSize(int n) {
        final boolean b = n <= 4;
        n *= 2;
        if (b) {
            n = 8;
        }
        return n;
    }
}
