/*
 * Inflates a ViewBinding through the supplied factory and gives subclasses access to it only while
 * the fragment's view exists, along with a shared RxJava CompositeDisposable for subscriptions.
 * onCreateView stores the binding and onDestroyView clears it. onDestroy disposes the whole
 * container, so subscriptions added to it live until the fragment itself is destroyed, not just
 * its view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {
    @NotNull
    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater;
    @Nullable
    private VB _binding;
    @NotNull
    private final CompositeDisposable disposables;

    public BaseBindingFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater) {
        super();
        Intrinsics.checkNotNullParameter(bindingInflater, "bindingInflater");
        this.bindingInflater = bindingInflater;
        this.disposables = new CompositeDisposable();
    }

    @NotNull
    protected final VB getBinding() {
        VB binding = this._binding;
        if (binding != null) {
            return binding;
        } else {
            // Reached when a subclass asks for the binding before onCreateView or after
            // onDestroyView, for example from a field initializer.
            throw new IllegalStateException("ViewBinding is only available between onCreateView and onDestroyView");
        }
    }

    @NotNull
    protected final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false leaves attaching to the fragment framework, which adds the returned root
        // to the container itself.
        this._binding = this.bindingInflater.invoke(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the binding does not hold the destroyed view tree while the fragment instance
        // lives on.
        this._binding = null;
    }
}
