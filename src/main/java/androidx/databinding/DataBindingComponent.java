package androidx.databinding;

/**
 * The data-binding compiler writes this interface for an app that uses data binding; that compiler
 * is not served, so it is written here. ActivityMainEartestBindingImpl names it. It is empty, as the
 * compiler writes it for an app with no binding adapters.
 */
public interface DataBindingComponent {
}
