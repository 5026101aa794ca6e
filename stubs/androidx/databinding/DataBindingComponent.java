// Stand-in for the androidx data-binding runtime (not served): the component binding adapters come from;
// every adapter of the app is static, so it carries nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
