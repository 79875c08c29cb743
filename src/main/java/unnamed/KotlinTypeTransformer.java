/*
 * Defines an abstract hook that maps one Kotlin type marker to another.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

public abstract class KotlinTypeTransformer {
    public abstract KotlinTypeMarker transformType(KotlinTypeMarker type);
}
