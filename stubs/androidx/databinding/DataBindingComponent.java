// Stand-in for androidx.databinding:databinding-runtime (not served): only the members this app calls.
package androidx.databinding;

public interface DataBindingComponent {
}
