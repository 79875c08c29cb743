/*
 * Gives implementers of RawWorkInfoDao one shared, untyped, immutable empty list.
 */
package androidx.work.impl.model;

import java.util.Collections;
import java.util.List;

public abstract class RawWorkInfoDaoDefaults implements RawWorkInfoDao {
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }
}
