package androidx.databinding;

/**
 * The app declares no binding adapters that need a component, so this interface, which the
 * data-binding compiler would generate, stays empty.
 */
public interface DataBindingComponent {
}
