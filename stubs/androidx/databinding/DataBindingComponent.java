// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served by Maven
// Central): the component handed to binders; the app defines no binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
