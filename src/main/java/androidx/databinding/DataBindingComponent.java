package androidx.databinding;

/**
 * The component that hands the bindings their binding-adapter instances (the data binding compiler
 * would write it; there is none in this build). The app's layouts use no instance binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
