// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served). Every binding
// adapter of the app is static, so the component the generated code passes around carries nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
