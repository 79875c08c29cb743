/*
 * Navigation argument type for a list of floats. A list goes into a Bundle as a float array, a
 * null list is stored as an explicit null, and get reads it back. Strings are parsed by
 * parseFromString, and parseValue combines the result with a previous list through m.L0 when one
 * exists. serialize turns each element into its decimal string, and the Object overrides cast and
 * delegate to the typed methods.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FloatListNavType extends CollectionNavTypeBase {
    public FloatListNavType() {
        super(true);
    }

    @Override
    public String getName() {
        return "List<Float>";
    }

    @Override
    public Object parseWithPrevious(String str, Object obj) {
        return parseValue(str, (List) obj);
    }

    @Override
    public void put(Bundle bundle, String str, Object obj) {
        putValue(bundle, str, (List) obj);
    }

    @Override
    public boolean valueEquals(Object obj, Object obj2) {
        return valuesEqual((List) obj, (List) obj2);
    }

    @Override
    public List serializeAsValues(Object obj) {
        return serialize((List) obj);
    }

    @Override
    public List emptyCollection() {
        return kotlin.collections.m.m();
    }

    @Override
    public List get(Bundle bundle, String str) {
        Checks.checkNotNullParameter(bundle, "bundle");
        Checks.checkNotNullParameter(str, "key");
        Bundle source = BundleReader.wrap(bundle);
        // The key must be present and not stored as null; otherwise null is returned, matching
        // what putValue writes for a null list.
        if (BundleReader.containsKey(source, str) && !BundleReader.isNull(source, str)) {
            return kotlin.collections.f.b1(BundleReader.getFloatArray(source, str));
        }
        return null;
    }

    @Override
    public List parseFromString(String str) {
        Checks.checkNotNullParameter(str, "value");
        return kotlin.collections.m.e(androidx.navigation.i.k.f(str));
    }

    public List parseValue(String str, List list) {
        Checks.checkNotNullParameter(str, "value");
        if (list != null) {
            // The previous list and the fresh parse go to m.L0. If the previous list is null, or
            // m.L0 yields null, the plain parse is returned instead.
            List combined = kotlin.collections.m.L0((Collection) list, (Iterable) parseFromString(str));
            if (combined != null) {
                return combined;
            }
        }
        return parseFromString(str);
    }

    public void putValue(Bundle bundle, String str, List list) {
        Checks.checkNotNullParameter(bundle, "bundle");
        Checks.checkNotNullParameter(str, "key");
        Bundle target = BundleWriter.wrap(bundle);
        if (list != null) {
            BundleWriter.putFloatArray(target, str, kotlin.collections.m.b1((Collection) list));
        } else {
            BundleWriter.putNull(target, str);
        }
    }

    public List serialize(List list) {
        if (list != null) {
            Collection arrayList = new ArrayList(kotlin.collections.m.x(list, 10));
            for (Number number : (Iterable<Number>) list) {
                // Each element goes through floatValue first, so an Integer 2 serializes as "2.0"
                // and 1.5f as "1.5".
                arrayList.add(String.valueOf(number.floatValue()));
            }
            return (List) arrayList;
        }
        return kotlin.collections.m.m();
    }

    public boolean valuesEqual(List list, List list2) {
        Float[] fArr;
        // Both lists are copied into Float arrays before f.d compares them; a null list stays a
        // null array.
        Float[] fArr2 = null;
        if (list != null) {
            Collection collection = (Collection) list;
            fArr = (Float[]) collection.toArray(new Float[0]);
        } else {
            fArr = null;
        }
        if (list2 != null) {
            Collection collection2 = (Collection) list2;
            fArr2 = (Float[]) collection2.toArray(new Float[0]);
        }
        return kotlin.collections.f.d(fArr, fArr2);
    }
}
