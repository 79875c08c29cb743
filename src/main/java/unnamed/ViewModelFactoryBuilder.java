/*
 * Collects one initializer per view-model class and turns them into a single
 * ViewModelProvider.Factory.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class ViewModelFactoryBuilder {

    /**
     * Insertion order is kept, so the factory receives initializers in the order they were added.
     */
    private final Map initializers = new LinkedHashMap();

    public final void addInitializer(KClass clazz, Function1 initializer) {
        // A second initializer for the same class throws IllegalArgumentException instead of
        // replacing the first.
        if (this.initializers.containsKey(clazz)) {
            throw new IllegalArgumentException(("A `initializer` with the same `clazz` has already been added: " + KClassNameKt.nameOf(clazz) + '.').toString());
        }
        this.initializers.put(clazz, new ClassInitializer(clazz, initializer));
    }

    public final ViewModelProvider.Factory buildFactory() {
        return ViewModelFactories.INSTANCE.create(this.initializers.values());
    }

}
