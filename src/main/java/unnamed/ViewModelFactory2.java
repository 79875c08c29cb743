/*
 * Stateless ViewModelProvider.Factory singleton: create checks both arguments for null, ignores
 * the extras otherwise, and delegates to FeatureManager with the Java class of the requested
 * KClass.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

public final class ViewModelFactory2 implements ViewModelProvider.Factory {
    public static final ViewModelFactory2 INSTANCE = new ViewModelFactory2();

    private ViewModelFactory2() {
    }

    @Override
    public ViewModelInstance create(KClass modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        return FeatureManager.INSTANCE.createViewModel(JvmClasses.getJavaClass(modelClass));
    }
}
