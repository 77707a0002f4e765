package android.databinding;

/**
 * Component handed to the bindings for instance binding adapters; this app declares none.
 */
public interface DataBindingComponent {
}
